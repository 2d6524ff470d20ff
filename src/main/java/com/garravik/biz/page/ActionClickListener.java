/*
 * Forwards each click on the view it is set on to the host page's handleAction, always with a null
 * argument.
 */
package com.garravik.biz.page;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PictureLookPage host;

    ActionClickListener(PictureLookPage pictureLookPage) {
        this.host = pictureLookPage;
    }

    @Override
    public void onClick(View v) {
        host.handleAction(null);
    }

}
