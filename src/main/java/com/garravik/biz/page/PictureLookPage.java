/*
 * Pages through an ArticleInfo's image urls. One ImageView is built per url up front and filled by
 * the universal image loader, and the adapter only adds and removes these prebuilt views. A
 * 1-based counter sits beside a fixed /total label. The pager opens at pic_index, and
 * onPageSelected is called once by hand so the counter is right before any swipe.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravik.biz.db.orm.ArticleInfo;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A talk's pictures (the "lakeinfo" argument's full-size urls) in a pager that starts at
 * "pic_index", with the shown number over the total; the back button closes it.
 */
public class PictureLookPage extends BaseFragment implements ViewPager.OnPageChangeListener {
	/**
	 * Holds one view per url, in url order, so a page index is also an index here.
	 */
	private List pictureViews = new ArrayList();
	private TextView numberView;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(ResourceIds.getLayoutId("picture_look"), null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		ArticleInfo info = (ArticleInfo) getArguments().getParcelable("lakeinfo");
		// Null images become an empty list: zero pages and a total of "/0".
		List urls = info.getImages() != null ? info.getImages() : new ArrayList();
		for (int i = 0; i < urls.size(); i++) {
			ImageView imageView = new ImageView(getActivity());
			ImageLoader.getInstance().displayImage((String) urls.get(i), imageView);
			pictureViews.add(imageView);
		}
		getView().findViewById(ResourceIds.getViewId("iv_picback")).setOnClickListener(new ActionClickListener(this));
		numberView = (TextView) getView().findViewById(ResourceIds.getViewId("num_pic"));
		((TextView) getView().findViewById(ResourceIds.getViewId("num_total"))).setText("/" + urls.size());
		ViewPager pager = (ViewPager) getView().findViewById(ResourceIds.getViewId("vp_pic"));
		pager.setAdapter(new PictureAdapter());
		pager.setOnPageChangeListener(this);
		int index = getArguments().getInt("pic_index");
		// ViewPager clamps the index to the valid range. With 5 pictures, pic_index 2 opens the
		// third page.
		pager.setCurrentItem(index);
		// Reads the pager's own current item back so the counter matches the page actually shown,
		// e.g. page 2 shows "3".
		onPageSelected(pager.getCurrentItem());
	}

	/** Closes the page. */
	void handleAction(Object action) {
		goBack(null);
	}

	@Override
	public void onPageSelected(int position) {
		// Turns the 0-based position into a 1-based count: position 0 shows "1".
		numberView.setText(String.valueOf(position + 1));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	private class PictureAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return pictureViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The same prebuilt view is added each time; destroyItem removes it first, so it never
			// has two parents.
			container.addView((View) pictureViews.get(position));
			return pictureViews.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The key object returned by instantiateItem is the view itself, so identity
			// comparison is enough.
			return view == object;
		}
	}
}
