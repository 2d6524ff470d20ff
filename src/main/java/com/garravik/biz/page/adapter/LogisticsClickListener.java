/*
 * Click handler for the view-logistics button: it bundles the order's getTitle() value as
 * "order_id" and has the adapter's fragment open the "prd_see_logistcs" page with it.
 */
package com.garravik.biz.page.adapter;

import android.os.Bundle;
import android.view.View;

import com.garravik.biz.db.orm.GoodsDetailBean;

class LogisticsClickListener implements View.OnClickListener{
	final OrderListAdapter owner;
	private final GoodsDetailBean order;
	
	LogisticsClickListener(OrderListAdapter adapter, GoodsDetailBean order) {
		this.owner = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
    	bundle.putString("order_id", order.getTitle());
    	owner.callback.openPage("prd_see_logistcs", bundle, false);
	}

}
