package com.garravik.biz.page;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the open category panel so that touches on it never reach the grid below.
 */
class CategoryPanelTouchBlocker implements View.OnTouchListener {
    final ProductCategoryFragment fragment;

    CategoryPanelTouchBlocker(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }

    // consumes every touch so it does not reach the views behind the panel
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
