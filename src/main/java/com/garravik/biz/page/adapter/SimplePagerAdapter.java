/*
 * PagerAdapter over a fixed list of prebuilt views: instantiateItem adds the view at a position to
 * the container and returns that same view as the page key, so isViewFromObject matches pages by
 * identity and destroyItem removes the view by position.
 */
package com.garravik.biz.page.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class SimplePagerAdapter extends PagerAdapter {
	private List	views = null;
	
	public SimplePagerAdapter(List views) {
		this.views = views ;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		// The list given to the constructor must not be null, since its size is read without a
		// check.
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

}
