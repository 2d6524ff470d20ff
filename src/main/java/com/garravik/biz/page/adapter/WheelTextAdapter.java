/*
 * Feeds wheel picker text from a list of WheelItem objects, returning each item's name field and
 * reporting the list size.
 */
package com.garravik.biz.page.adapter;

import com.garravik.biz.db.model.WheelItem;
import com.garravik.biz.page.wheel.WheelAdapter;

import java.util.List;

public class WheelTextAdapter implements WheelAdapter{

	private List items;
	
	public WheelTextAdapter(List items){
		this.items = items;
	}
	
	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItemText(int index) {
		
		// An empty list or a null element gives ""; on a non-empty list the index must lie in
		// 0..size-1 or get throws.
		if(items.size()>0&&items.get(index)!=null){
			return ((WheelItem) items.get(index)).name;
		}else{
			return "";
		}
	}

	@Override
	public int getMaxLength() {
		// Returns the item count, not a text length.
		return items.size();
	}

}
