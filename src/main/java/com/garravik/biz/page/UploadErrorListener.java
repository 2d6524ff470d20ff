/*
 * Error callback shared by both avatar requests of PersonalDataFragment; its body is empty, so
 * failures show no message.
 */
package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class UploadErrorListener implements Response.ErrorListener {

    final PersonalDataFragment host;

    UploadErrorListener(PersonalDataFragment host) {
        this.host = host;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
