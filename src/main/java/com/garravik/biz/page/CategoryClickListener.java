/*
 * Opens the category page for a tapped cell of the category grid, passing the cell's item id,
 * parsed from type_id, as the type_id string.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garravik.biz.db.orm.GoodsItemBean;
import com.garravik.biz.page.adapter.CategoryGridAdapter;

class CategoryClickListener implements AdapterView.OnItemClickListener {
	final ShoppingPageFragment fragment;
	private final CategoryGridAdapter category;

	CategoryClickListener(ShoppingPageFragment fragment,
			CategoryGridAdapter category) {
		this.fragment = fragment;
		this.category = category;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// Reads from the adapter this listener was built with, the one setupTypeGrid gave the
		// grid, so the position indexes the items shown.
		GoodsItemBean item = this.category.getCategoryAt(position);
		long _id = item.getItemId();
		Bundle bundle = new Bundle();
		bundle.putString("type_id",
				new StringBuilder(String.valueOf(_id)).toString());
		fragment.openPage("shopping_category", bundle, false);
	}
}
