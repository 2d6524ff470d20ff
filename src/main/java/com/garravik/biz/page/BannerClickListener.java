/*
 * Opens the product detail page for a tapped banner image. The image's tag is its index into the
 * banner list, and that entry's pic id, parsed from goods_id, is passed on as the goods_id string.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

import com.garravik.biz.db.orm.GoodsPicHolder;

class BannerClickListener implements View.OnClickListener {
	final ShoppingPageFragment fragment;
	private final ImageView imageView;
	private final ArrayList banners;

	BannerClickListener(ShoppingPageFragment fragment, ImageView imageView,
			ArrayList banners) {
		this.fragment = fragment;
		this.imageView = imageView;
		this.banners = banners;
	}

	@Override
	public void onClick(View v) {
		// setupBanner tags each image with its position in the same list this listener was built
		// with.
		int position = (Integer) imageView.getTag();
		GoodsPicHolder bannerId = (GoodsPicHolder) banners.get(position);
		long id = bannerId.getPicId();
		Bundle bundle = new Bundle();
		bundle.putString("goods_id", new StringBuilder(String.valueOf(id))
				.toString());
		fragment.openPage("shop_product_detail", bundle, false);
	}
}
