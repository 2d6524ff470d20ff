/*
 * Drives a panel's fade-out. While the animation runs, the two header bars and the two empty
 * backdrop layouts ignore clicks. When it ends, the panel is removed from layout and all four take
 * clicks again.
 */
package com.garravik.biz.page;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements Animation.AnimationListener{
    final ProductCategoryFragment fragment;
    private final View view;

    FadeOutListener(ProductCategoryFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE is set only at the end, so the panel stays visible while its alpha falls from 1 to
        // 0 and only then stops taking space and touches.
        view.setVisibility(View.GONE);
        fragment.categoryLayout.setClickable(true);
        fragment.sortLayout.setClickable(true);
        fragment.emptyCategoryLayout.setClickable(true);
        fragment.emptySortLayout.setClickable(true);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.categoryLayout.setClickable(false);
        fragment.sortLayout.setClickable(false);
        fragment.emptyCategoryLayout.setClickable(false);
        fragment.emptySortLayout.setClickable(false);
    }
}
