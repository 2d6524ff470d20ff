/*
 * Lists ColumnMeta entries as text rows showing each entry's type, using the same row layout and
 * view id as CategoryListAdapter. The row at selectedPosition gets its own color. replaceItems
 * swaps the whole list, while setSelectedPosition only stores the index, so the new highlight
 * shows on the list's next redraw.
 */
package com.garravik.biz.page.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garravik.biz.db.orm.ColumnMeta;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryListAdapter extends BaseAdapter{

	private List items = new ArrayList();
	private Context context;
	/** 选中条目的位置 */
	private int selectedPosition;
	
	public SubCategoryListAdapter(Context context){
		this.context = context;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void replaceItems(List items){
		// Clears first, so a null or empty list leaves the adapter empty, unlike
		// CategoryListAdapter.addItems, which appends.
		this.items.clear();
		if(null != items){
			this.items.addAll(items);
		}
		notifyDataSetInvalidated();
	}
	
	public ColumnMeta getEntry(int position){
		return (ColumnMeta) items.get(position);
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
		SubCategoryListHolder holder;
		ColumnMeta item = (ColumnMeta) items.get(position);
		if(convertView == null){
			holder = new SubCategoryListHolder(this);
			convertView = View.inflate(context, ResourceIds.getLayoutId("category_listview_item"), null);
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_name"));
			convertView.setTag(holder);
		}else{
			holder = (SubCategoryListHolder) convertView.getTag();
		}
		
		//正在显示的条目
		 if(selectedPosition == position){
			 // selectedPosition is 0 until set, so the first row starts highlighted.
			 holder.nameView.setTextColor(Color.parseColor("#EF4D1C"));
		 } else{
			 holder.nameView.setTextColor(Color.parseColor("#666666"));
		 }
		holder.nameView.setText(item.getType());
		return convertView;
	}

}
