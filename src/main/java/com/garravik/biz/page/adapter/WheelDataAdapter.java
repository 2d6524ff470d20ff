/*
 * Supplies WheelItem names to a wheel through WheelAdapter. A null list acts as empty, giving a
 * count and max length of 0.
 */
package com.garravik.biz.page.adapter;

import com.garravik.biz.db.model.WheelItem;
import com.garravik.biz.page.wheel.WheelAdapter;

import java.util.List;

public class WheelDataAdapter implements WheelAdapter {
	private List items;

	public WheelDataAdapter(List items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItemText(int index) {
		// A null list, an empty list or a null element each give an empty string; otherwise the
		// element's name is returned.
		return items == null ? "" : (items.size() > 0 && items.get(index) != null) ? ((WheelItem)items.get(index)).name : "";
	}

	@Override
	public int getMaxLength() {
		return items == null ? 0 : items.size();
	}

}
