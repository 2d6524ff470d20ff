/*
 * Installed on the code button when a countdown ends; a tap requests a new SMS code, resets the
 * label to 60 seconds, detaches itself and restarts the countdown.
 */
package com.garravik.biz.page;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    ResendCodeClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        this.loginFragment.requestSmsCode();
        this.loginFragment.getCodeButton.setText("60S 已发送");
        this.loginFragment.getCodeButton.setOnClickListener(null);
        this.loginFragment.startCountdown();
    }
}
