package com.garravik.biz.db.model;

/**
 * One entry of a wheel picker, shown by its name.
 */
public class WheelItem {

	public String name;

	/**
	 * The name is stored as given, null included.
	 */
	public WheelItem(String name) {
		this.name = name;
	}
}
