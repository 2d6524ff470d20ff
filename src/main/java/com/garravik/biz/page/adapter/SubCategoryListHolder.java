/*
 * Caches the name TextView of a SubCategoryListAdapter row, kept as the row's tag together with
 * the adapter passed in.
 */
package com.garravik.biz.page.adapter;

import android.widget.TextView;

public class SubCategoryListHolder {
	final SubCategoryListAdapter adapter;
	/** 名字 */
	TextView nameView;
	
	public SubCategoryListHolder(SubCategoryListAdapter adapter){
		this.adapter = adapter;
	}
	
}
