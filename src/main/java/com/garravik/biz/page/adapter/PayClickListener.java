/*
 * Click handler for the pay button: it passes the order's getTitle() value as "order_id" and the
 * PriceFormatter text of getWeight(), the same total the row shows, as "price" to the "order_pay"
 * page opened through the adapter's fragment.
 */
package com.garravik.biz.page.adapter;

import android.os.Bundle;
import android.view.View;

import com.garravik.biz.db.orm.GoodsDetailBean;
import com.garravik.biz.util.PriceFormatter;

class PayClickListener implements View.OnClickListener{
	final OrderListAdapter owner;
	private final GoodsDetailBean order;
	
	PayClickListener(OrderListAdapter adapter, GoodsDetailBean order) {
		this.owner = adapter;
		this.order = order;
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		bundle.putString("order_id", order.getTitle());
		bundle.putString("price", PriceFormatter.format(order.getWeight()));
		owner.callback.openPage("order_pay", bundle, true);
	}

}
