/*
 * Caches a product grid cell's image, name, buyer-count and price views, set as the cell's tag by
 * ProductGridAdapter.getView, with that adapter kept as owner.
 */
package com.garravik.biz.page.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ProductGridHolder {
	final ProductGridAdapter owner;
	/** 图片 */
	ImageView iconView;
	/** 名字 */
	TextView nameView;
	/** 付款人数 */
	TextView peopleView;
	/** 价格 */
	TextView priceView;

	ProductGridHolder(ProductGridAdapter owner) {
		this.owner = owner;
	}
}
