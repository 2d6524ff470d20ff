/*
 * Casts each successful Volley response to String and hands it to the host page's handleResponse,
 * which decides what to parse and what to show.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class NickNameSaveListener implements Response.Listener {

    final MemberCenterPersonalDataUsernamePage host;

    NickNameSaveListener(MemberCenterPersonalDataUsernamePage host) {
        this.host = host;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String)response);
    }

    public void handleResponse(String response) {
        host.handleResponse(response);
    }
}
