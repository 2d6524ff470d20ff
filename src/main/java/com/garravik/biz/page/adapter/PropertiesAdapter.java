/*
 * Backs a list of property labels: each RecordMeta entry is bound to a recycled
 * "shop_prd_detail_properties" row whose single TextView shows getLabel() and is enabled or
 * disabled from isEnabled(). Items enter only through replaceItems, and getEntry reads them back
 * by position.
 */
package com.garravik.biz.page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garravik.biz.db.orm.RecordMeta;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class PropertiesAdapter extends BaseAdapter {

	private Context context ;
	
	/**
	 * Untyped list; getEntry and getView cast each element to RecordMeta.
	 */
	private List items ;
	
	public PropertiesAdapter(Context context){
		this.items = new ArrayList();
		this.context = context;
	}
	
	public RecordMeta getEntry(int location){
		return (RecordMeta)items.get(location);
	}
	
	
	/**
	 * Replaces the items when the given list is not empty.
	 */
	public void replaceItems(List items){
		// Null or empty input keeps the previous items, yet notifyDataSetInvalidated still runs,
		// so this method cannot empty a list that already has items.
		if(items!= null && items.size() >0){
			this.items.clear();
			this.items.addAll(items);
		}
		this.notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		RecordMeta meta = (RecordMeta) items.get(position);
		PropertyHolder propertyHolder ;
		
		// Inflation and the label lookup happen only when there is no view to recycle; otherwise
		// the holder stored in the tag is reused.
		if(convertView == null) {
			propertyHolder = new PropertyHolder(this);
			
			convertView = View.inflate(context, ResourceIds.getLayoutId("shop_prd_detail_properties"), null);
			
			propertyHolder.label = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prds_properties") );

			convertView.setTag(propertyHolder);
		} else {
			propertyHolder = (PropertyHolder) convertView.getTag();
		}
		
		
		// Enabled state is set in both branches so a recycled label from a disabled entry is
		// switched back on.
		if(meta.isEnabled()){
			propertyHolder.label.setEnabled(true);
		}else{
			propertyHolder.label.setEnabled(false);
		}
		propertyHolder.label.setText(meta.getLabel());
		
		
		return convertView;
	}

}
