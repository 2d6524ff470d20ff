/*
 * Caches the name TextView of a CategoryListAdapter row, kept as the row's tag together with the
 * adapter passed in.
 */
package com.garravik.biz.page.adapter;

import android.widget.TextView;

public class CategoryListHolder {
	final CategoryListAdapter adapter;
	/** 名字 */
	TextView nameView;
	
	public CategoryListHolder(CategoryListAdapter adapter){
		this.adapter = adapter;
	}
	
}
