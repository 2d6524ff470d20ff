/*
 * Click handler for RegisterProtocolFragment's back button; each click calls the fragment's goBack
 * with a null argument.
 */
package com.garravik.biz.page;

import android.view.View;

class RegisterBackClickListener implements View.OnClickListener {
    final RegisterProtocolFragment host;

    RegisterBackClickListener(RegisterProtocolFragment registerProtocolFragment) {
        this.host = registerProtocolFragment;
    }

    @Override
    public void onClick(View v) {
        host.goBack(null);
    }

}
