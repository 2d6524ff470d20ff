/*
 * Supplies the pager with the ImageViews that PicPreviewFragment has already built in pageViews.
 * No page is created here: instantiateItem attaches the existing view at that index and
 * destroyItem detaches it. Each view serves as both the page and its key.
 */
package com.garravik.biz.page;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class PicPagerAdapter extends PagerAdapter
{
    final PicPreviewFragment fragment;

    public PicPagerAdapter(final PicPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void destroyItem(final ViewGroup viewGroup,final int position,final Object object){
        viewGroup.removeView((View)object);
    }

    @Override
    public int getCount() {
        return this.fragment.pageViews.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup viewGroup,final int index) {
        final ImageView imageView = (ImageView)this.fragment.pageViews.get(index);
        viewGroup.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(final View v,final Object o) {
        // Page keys are the views themselves, so an identity check is enough.
        return v == o;
    }
}
