package com.garravik.biz.page;

import android.view.View;

/**
 * Click handler that deliberately does nothing; the adapter reference is held but never used.
 */
class EmptyClickListener implements View.OnClickListener {
    final NewsAdapter host;

    EmptyClickListener(NewsAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
    }

}
