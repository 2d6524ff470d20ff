package com.garravik.biz.page;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.garravik.core.resource.ResourceIds;

import java.util.List;

/**
 * Keeps currentIndex, the title and the dot images in step with the selected banner page.
 */
final class BannerPageChangeListener implements ViewPager.OnPageChangeListener {
	final ArticleListFragment fragment;
	private ImageView[] imageViews;
	private List titles;

	public BannerPageChangeListener(ArticleListFragment fragment,
			ImageView[] imageViews, List titles) {
		this.fragment = fragment;
		this.imageViews = imageViews;
		this.titles = titles;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the auto-scroll position in line with manual swipes.
		this.fragment.currentIndex.getAndSet(index);

		if (titles != null && titles.size() > 0) {
			// Indexes titles by page position, which assumes the titles list lines up with the
			// pages.
			this.fragment.titleView.setText((CharSequence) titles.get(index));
		}

		for (int i = 0; i < imageViews.length; i++) {

			imageViews[index]
					.setImageResource(ResourceIds.getDrawableId("viewpager_point1"));

			if (index != i) {
				imageViews[i]
						.setImageResource(ResourceIds.getDrawableId("viewpager_point2"));
			}
		}
	}
}
