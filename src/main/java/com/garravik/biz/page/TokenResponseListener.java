/*
 * Volley success listener for the send-code request; passes the raw reply string to
 * LoginFragment.handleTokenResponse, which keeps the returned token.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class TokenResponseListener implements Response.Listener<String> {
    final LoginFragment loginFragment;

    TokenResponseListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onResponse(String response) {
        this.loginFragment.handleTokenResponse(response);
    }
}
