/*
 * Volley success listener for the login request; hands the raw reply string to
 * LoginFragment.handleLoginResponse for parsing and navigation.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class LoginResponseListener implements Response.Listener<String> {
    final LoginFragment loginFragment;

    LoginResponseListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onResponse(String response) {
        this.loginFragment.handleLoginResponse(response);
    }
}
