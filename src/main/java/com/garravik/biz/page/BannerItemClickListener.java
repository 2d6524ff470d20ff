package com.garravik.biz.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garravik.biz.db.orm.ImageItemBean;

/**
 * Opens the detail page for a banner image, using the item stored in its tag.
 */
class BannerItemClickListener implements View.OnClickListener {
	final ArticleListFragment fragment;
	private final ImageView image;

	BannerItemClickListener(ArticleListFragment fragment, ImageView image) {
		this.fragment = fragment;
		this.image = image;
	}

	@Override
	public void onClick(View v) {
		ImageItemBean pic = (ImageItemBean) image.getTag();
		pic.getImageId();

		Bundle bundle = new Bundle();
		// A missing article_id in the JSON leaves whatever default getImageId returns, and that is
		// what gets sent.
		bundle.putString("article_id", pic.getImageId() + "");
		this.fragment.openPage("member_center_information_detail", bundle, false);
	}

}
