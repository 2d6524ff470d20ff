/*
 * Volley error listener that LoginFragment attaches to both its send-code and login POST requests;
 * onErrorResponse leaves the fragment unchanged.
 */
package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LoginErrorListener implements Response.ErrorListener {
    final LoginFragment loginFragment;

    LoginErrorListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
