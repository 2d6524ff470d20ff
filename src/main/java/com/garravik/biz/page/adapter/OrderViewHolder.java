package com.garravik.biz.page.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one order row for its adapter.
 */
class OrderViewHolder {
	final OrderAdapter owner;
	
	TextView nameView;
	TextView priceView;
	TextView countView;
	TextView statusView;
	ImageView image;
	
	OrderViewHolder(OrderAdapter adapter) {
		this.owner = adapter;
	}

}
