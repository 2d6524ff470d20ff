package com.garravik.biz.page;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the open sort panel so that touches on it never reach the grid below.
 */
class SortPanelTouchBlocker implements View.OnTouchListener {
    final ProductCategoryFragment fragment;

    SortPanelTouchBlocker(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }

    // consumes every touch so it does not reach the views behind the panel
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
