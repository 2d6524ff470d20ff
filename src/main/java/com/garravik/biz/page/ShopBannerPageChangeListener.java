/*
 * Keeps the banner state in step with the pager: on each selection it stores the position in the
 * shared currentIndex, so auto scrolling continues from there, and highlights that page's dot
 * while dimming the rest.
 */
package com.garravik.biz.page;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.garravik.core.resource.ResourceIds;

final class ShopBannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final ShoppingPageFragment fragment;

	private ImageView[] pointViews;

	public ShopBannerPageChangeListener(ShoppingPageFragment fragment ,ImageView[] pointViews) {
		this.fragment = fragment;
		this.pointViews = pointViews;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int position) {
		this.fragment.currentIndex.getAndSet(position);
		// With three dots and position 1, dot 1 gets viewpager_point1 and dots 0 and 2 get
		// viewpager_point2.
		for (int i = 0; i < pointViews.length; i++) {
			pointViews[position]
					.setImageResource(ResourceIds.getDrawableId("viewpager_point1"));
			if (position != i) {
				pointViews[i]
						.setImageResource(ResourceIds.getDrawableId("viewpager_point2"));
			}
		}
	}

}
