/*
 * Click handler that sends any click back to its AboutUsFragment by calling goBack with a null
 * argument.
 */
package com.garravik.biz.page;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AboutUsFragment aboutUsFragment;

    BackClickListener(AboutUsFragment aboutUsFragment) {
        this.aboutUsFragment = aboutUsFragment;
    }

    @Override
    public void onClick(View v) {
        this.aboutUsFragment.goBack(null);
    }
}
