/*
 * Drives a panel's fade-in. The panel becomes visible as the animation starts, and both header
 * bars stop taking clicks until it ends, so neither panel can be toggled mid-animation. Unlike
 * FadeOutListener, it leaves the empty backdrop layouts as they are.
 */
package com.garravik.biz.page;

import android.view.View;
import android.view.animation.Animation;

class FadeInListener implements Animation.AnimationListener {
    final ProductCategoryFragment fragment;
    private final View view;

    FadeInListener(ProductCategoryFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
        fragment.categoryLayout.setClickable(true);
        fragment.sortLayout.setClickable(true);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
        fragment.categoryLayout.setClickable(false);
        fragment.sortLayout.setClickable(false);
    }
}
