/*
 * Feeds a grid of GoodsItemBean entries. setItems copies a caller's list into the adapter's own
 * list. getView inflates a cell only when no recycled view is given and caches its icon and name
 * views in a CategoryGridHolder tag. It then sets the name and loads the thumbnail through the
 * shared ImageLoader. Each position also serves as the item id.
 */
package com.garravik.biz.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravik.biz.db.orm.GoodsItemBean;
import com.garravik.core.resource.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class CategoryGridAdapter extends BaseAdapter {
	/**
	 * The adapter's own list, filled only by copying in setItems, so adding to or removing from
	 * the caller's list afterwards does not change the grid.
	 */
	private ArrayList items = new ArrayList<GoodsItemBean>();
	private ImageLoader imageLoader;
	private Context context;

	public CategoryGridAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	public GoodsItemBean getCategoryAt(int position) {
		return (GoodsItemBean) items.get(position);
	}

	public void setItems(ArrayList items) {
		// A null or empty list keeps the current items and only a non-empty list replaces them;
		// the grid is invalidated in every case.
		if (items != null && items.size() > 0) {
			this.items.clear();
			this.items.addAll(items);
		}
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCategoryAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryGridHolder holder;

		GoodsItemBean category = (GoodsItemBean) items.get(position);
		if (convertView == null) {
			holder = new CategoryGridHolder();
			convertView = LayoutInflater.from(context).inflate(ResourceIds.getLayoutId("category_gridview_item"), null, false);
			holder.iconView = (ImageView) convertView.findViewById(ResourceIds.getViewId("iv_category_icon"));
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_category_name"));
			convertView.setTag(holder);
		} else {
			holder = (CategoryGridHolder) convertView.getTag();
		}
		holder.nameView.setText(category.getItemName());
		// The thumbnail URL comes from the item's pic, and the loader targets this ImageView, so a
		// recycled cell is given the new row's image.
		imageLoader.displayImage(category.getPic().getThumbUrl(), holder.iconView);

		return convertView;
	}
}
