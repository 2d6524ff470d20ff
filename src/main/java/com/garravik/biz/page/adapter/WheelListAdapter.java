package com.garravik.biz.page.adapter;

import com.garravik.biz.db.model.WheelItem;
import com.garravik.biz.page.wheel.WheelAdapter;

import java.util.List;

public class WheelListAdapter implements WheelAdapter {
	private List items;

	public WheelListAdapter(List items) {
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public String getItemText(int index) {

		// Unlike getItemsCount, this and getMaxLength assume items is non-null; a null list throws
		// here.
		return items.size() > 0 && items.get(index) != null ? ((WheelItem) items.get(index)).name : "";
	}

	@Override
	public int getMaxLength() {
		// Reads items directly, so a null list throws here.
		return items.size();
	}

}
