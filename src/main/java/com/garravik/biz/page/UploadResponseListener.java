/*
 * Casts each successful upload reply to String and passes it to
 * PersonalDataFragment.handleUploadResponse, which starts the second request using the returned
 * res_url.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class UploadResponseListener implements Response.Listener {

    final PersonalDataFragment host;

    UploadResponseListener(PersonalDataFragment host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String)response);
    }

    public void handleResponse(String response) {
        host.handleUploadResponse(response);
    }
}
