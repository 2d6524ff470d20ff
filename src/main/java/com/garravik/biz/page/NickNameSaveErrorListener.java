/*
 * Error callback that holds a MemberCenterPersonalDataUsernamePage, but its onErrorResponse is
 * empty, so a failed request shows nothing and changes nothing.
 */
package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NickNameSaveErrorListener implements Response.ErrorListener {
    final MemberCenterPersonalDataUsernamePage host;

    NickNameSaveErrorListener(MemberCenterPersonalDataUsernamePage host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
