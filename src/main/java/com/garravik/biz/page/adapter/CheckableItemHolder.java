/*
 * View holder for a list row with name, price, count and status text, an image and a checkbox,
 * keeping a reference to its adapter.
 */
package com.garravik.biz.page.adapter;

import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class CheckableItemHolder {
	final BaseAdapter adapter;
	
	TextView nameView;
	TextView priceView;
	TextView countView;
	TextView statusView;
	ImageView image;
	CheckBox checkBox;

	CheckableItemHolder(BaseAdapter itemAdapter) {
		this.adapter = itemAdapter;
	}

}
