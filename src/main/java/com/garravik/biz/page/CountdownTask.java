/*
 * Runnable posted one second ahead; each run advances the login code button's countdown by one
 * tick.
 */
package com.garravik.biz.page;

class CountdownTask implements Runnable {
    final LoginFragment loginFragment;

    CountdownTask(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void run() {
        this.loginFragment.tickCountdown();
    }
}
