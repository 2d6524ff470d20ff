/*
 * PagerAdapter over a list of prebuilt views: each page is added to the container in
 * instantiateItem, removed by position in destroyItem, and returned as its own key so
 * isViewFromObject compares by identity.
 */
package com.garravik.biz.page.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private List views;

	public ViewPagerAdapter(List view) {
		views = view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so the pager shows nothing.
		return views == null ? 0 : views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

}
