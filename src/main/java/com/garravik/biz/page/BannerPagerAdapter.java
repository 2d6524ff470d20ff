package com.garravik.biz.page;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pager adapter over prebuilt image views; each page object is its own view.
 */
class BannerPagerAdapter extends PagerAdapter {
	final ArticleListFragment fragment;

	/** 界面列表 */
	private List items = null;

	public BannerPagerAdapter(ArticleListFragment fragment, List items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the view by position, which relies on the list not changing while it is
		// attached.
		container.removeView((View) items.get(position));
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) items.get(position));
		return items.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object is the view itself, so a plain identity check is enough.
		return view == object;
	}

}
