/*
 * Opens the detail page for a tapped recommended product. The item is read from the fragment's
 * shared recommendAdapter at click time, and its cart id holds the goods_id parsed for it.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class RecommendClickListener implements AdapterView.OnItemClickListener {
	final ShoppingPageFragment fragment;

	RecommendClickListener(ShoppingPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		long _id = this.fragment.recommendAdapter.getProductAt(position).getCartId();
		Bundle bundle = new Bundle();
		bundle.putString("goods_id", new StringBuilder(String.valueOf(_id)).toString());
		fragment.openPage("shop_product_detail", bundle, false);
	}
}
