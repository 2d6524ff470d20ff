package com.garravik.biz.page.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one checkable row, bound to its adapter.
 */
class CheckableItemHolder {
	final CheckableItemAdapter adapter;
	
	TextView nameView;
	TextView priceView;
	TextView countView;
	TextView statusView;
	ImageView image;
	CheckBox checkBox;

	CheckableItemHolder(CheckableItemAdapter itemAdapter) {
		this.adapter = itemAdapter;
	}

}
