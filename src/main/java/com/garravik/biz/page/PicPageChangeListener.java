/*
 * Keeps the dot indicators under the picture pager in step with the page shown. On each selection
 * it disables the dot at fragment.currentPage, enables the dot for the new page and stores the new
 * index.
 */
package com.garravik.biz.page;

import android.support.v4.view.ViewPager;

class PicPageChangeListener implements ViewPager.OnPageChangeListener{
    final PicPreviewFragment fragment;

    PicPageChangeListener(final PicPreviewFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state){
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){
    }

    @Override
    public void onPageSelected(int position){
        // Needs one indicator child per page, as initPages builds them.
        fragment.indicatorLayout.getChildAt(fragment.currentPage).setEnabled(false);
        fragment.indicatorLayout.getChildAt(position).setEnabled(true);
        fragment.currentPage = position;
    }
}
