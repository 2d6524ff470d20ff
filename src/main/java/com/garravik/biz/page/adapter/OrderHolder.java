/*
 * Caches the views of one order row, looked up once, together with the OrderListAdapter that
 * created it.
 */
package com.garravik.biz.page.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class OrderHolder {
	/**
	 * The adapter that built this holder.
	 */
	final OrderListAdapter owner;
	
	TextView cancelButton;
	TextView numberView;
	TextView singlePriceView;
	TextView countView;
	TextView countDescView;
	TextView totalPriceView;
	TextView titleView;
	TextView statusView;
	TextView propertiesView;
	TextView payButton;
	ImageView iconView;
	RelativeLayout statusLayout;
	
	OrderHolder(OrderListAdapter adapter) {
		this.owner = adapter;
	}

}
