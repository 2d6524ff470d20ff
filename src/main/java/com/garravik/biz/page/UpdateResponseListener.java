/*
 * Casts each successful reply to the avatar-URL update to String and passes it to
 * PersonalDataFragment.handleUpdateResponse, which saves the new avatar.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class UpdateResponseListener implements Response.Listener {


    final PersonalDataFragment host;

    UpdateResponseListener(PersonalDataFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String)response);
    }

    public void handleResponse(String response) {
        host.handleUpdateResponse(response);
    }
}
