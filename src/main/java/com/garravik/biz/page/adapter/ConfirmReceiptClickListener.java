/*
 * Click handler for the confirm-receipt button; it hands the order's getTitle() value to the
 * adapter's confirmReceipt, which posts the request only when a network is available.
 */
package com.garravik.biz.page.adapter;

import android.view.View;

import com.garravik.biz.db.orm.GoodsDetailBean;

class ConfirmReceiptClickListener implements View.OnClickListener{
	final OrderListAdapter owner;
	private final GoodsDetailBean order;
	
	ConfirmReceiptClickListener(OrderListAdapter adapter, GoodsDetailBean order) {
		this.owner = adapter;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		owner.confirmReceipt(order.getTitle());
	}

}
