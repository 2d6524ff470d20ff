/*
 * Click handler for the evaluate button: it puts the order's getTitle() value under "order_id" in
 * a Bundle and asks the adapter's fragment to open the "shop_product_comment" page with it.
 */
package com.garravik.biz.page.adapter;

import android.os.Bundle;
import android.view.View;

import com.garravik.biz.db.orm.GoodsDetailBean;

class CommentClickListener implements View.OnClickListener{
	final OrderListAdapter owner;
	private final GoodsDetailBean order;
	
	CommentClickListener(OrderListAdapter adapter, GoodsDetailBean order) {
		this.owner = adapter;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("order_id", order.getTitle());
		owner.callback.openPage("shop_product_comment", bundle, false);
	}

}
