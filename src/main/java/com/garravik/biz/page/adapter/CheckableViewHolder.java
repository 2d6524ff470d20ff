/*
 * Caches a row's check box plus its title and subtitle text views, together with the
 * DiscountAdapter passed to the constructor.
 */
package com.garravik.biz.page.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

class CheckableViewHolder {
	final DiscountAdapter owner;
	CheckBox checkBox;
	TextView titleView, subtitleView;

	CheckableViewHolder(DiscountAdapter owner) {
		this.owner = owner;
	}
}
