/*
 * Lists QueryParams entries as single text rows, each showing the entry's where clause, and colors
 * the row at selectedPosition differently from the rest. Items only accumulate through addItems.
 * setSelectedPosition stores the index without notifying, so a new highlight appears on the list's
 * next redraw.
 */
package com.garravik.biz.page.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garravik.biz.db.orm.QueryParams;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends BaseAdapter{

	private List items = new ArrayList();
	private Context context;
	/** 选中条目的位置 */
	private int selectedPosition;
	
	public CategoryListAdapter(Context context){
		this.context = context;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	/**
	 * Appends rather than replaces, so passing the same list twice shows each entry twice; null
	 * adds nothing but still invalidates the list.
	 */
	public void addItems(List items){
		if(null != items){
			this.items.addAll(items);
		}
		notifyDataSetInvalidated();
	}
	
	public QueryParams getEntry(int position){
		return (QueryParams) items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategoryListHolder holder;
		QueryParams item = (QueryParams) items.get(position);
		if(convertView == null){
			holder = new CategoryListHolder(this);
			convertView = View.inflate(context, ResourceIds.getLayoutId("category_listview_item"), null);
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_name"));
			convertView.setTag(holder);
		}else{
			holder = (CategoryListHolder) convertView.getTag();
		}
		
		//正在显示的条目
		 if(selectedPosition == position){
			 // Matched by row index; selectedPosition starts at 0, so the first row is highlighted
			 // until another position is set.
			 holder.nameView.setTextColor(Color.parseColor("#EF4D1C"));
		 } else{
			 holder.nameView.setTextColor(Color.parseColor("#666666"));
		 }
		holder.nameView.setText(item.getWhereClause());
		return convertView;
	}

}
