package com.garravik.biz.page.wheel;

/**
 * The items of a wheel picker: how many, the text of each, and the widest entry's length.
 */
public interface WheelAdapter {

	int getItemsCount();

	String getItemText(int index);

	int getMaxLength();
}
