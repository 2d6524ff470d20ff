/*
 * Serves the fragment's pageViews list to the main-image ViewPager, so the page count and page
 * content come straight from that shared list, which initImagePager fills before it sets this
 * adapter.
 */
package com.garravik.biz.page;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class DetailImagePagerAdapter extends PagerAdapter {
	final ProductDetailFragment owner;

	public DetailImagePagerAdapter(ProductDetailFragment productdetailfragment) {
		owner = productdetailfragment;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * 返回页数
	 */
	@Override
	public int getCount() {
		return owner.pageViews.size();
	}

	/**
	 * 布局实例化，加载页面时回调
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each page view is built once in initImagePager; it is added here and removed in
		// destroyItem, so it can be added again later.
		ImageView view = (ImageView) owner.pageViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity check is enough.
		return view == object;
	}
}
