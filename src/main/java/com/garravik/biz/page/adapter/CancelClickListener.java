/*
 * Click handler for an order row's cancel button: it passes the bound order's getTitle() value to
 * the owning adapter's cancelOrder, which posts the cancel request.
 */
package com.garravik.biz.page.adapter;

import android.view.View;

import com.garravik.biz.db.orm.GoodsDetailBean;

class CancelClickListener implements View.OnClickListener{
	final OrderListAdapter owner;
	private final GoodsDetailBean order;
	
	CancelClickListener(OrderListAdapter adapter, GoodsDetailBean order) {
		this.owner = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		owner.cancelOrder(order.getTitle());
	}

}
