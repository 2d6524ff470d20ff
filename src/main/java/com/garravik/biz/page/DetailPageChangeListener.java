/*
 * Keeps the dot indicator row in step with the image pager: on each page selection it disables the
 * previous page's dot, enables the new one and stores the new index in the fragment's currentPage.
 */
package com.garravik.biz.page;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class DetailPageChangeListener implements OnPageChangeListener {
	final ProductDetailFragment owner;

	DetailPageChangeListener(ProductDetailFragment productdetailfragment) {
		owner = productdetailfragment;
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Relies on dot i matching page i, which initImagePager sets up with one dot per image and
		// currentPage starting at 0.
		owner.dotContainer.getChildAt(owner.currentPage).setEnabled(false);
		owner.dotContainer.getChildAt(position).setEnabled(true);
		owner.currentPage = position;
	}

}
