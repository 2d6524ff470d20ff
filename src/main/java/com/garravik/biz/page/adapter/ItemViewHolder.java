package com.garravik.biz.page.adapter;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row views cached on a recycled BaseAdapter row, so getView skips findViewById.
 */
class ItemViewHolder {
	final BaseAdapter owner;

	/** 昵称 */
	TextView nameView;
	/** 内容 */
	TextView contentView;
	/** 图片 */
	ImageView imageView;
	/** 时间 */
	TextView timeView;
	/** 消息 */
	TextView countView;
	/** 将名字内容布局及时间 */
	LinearLayout layout;

	ItemViewHolder(BaseAdapter owner) {
		this.owner = owner;
	}

}
