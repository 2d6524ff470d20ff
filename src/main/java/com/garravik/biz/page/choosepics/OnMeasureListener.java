/*
 * Callback through which a view reports its measured width and height; AdapterMeasureListener
 * implements it.
 */
package com.garravik.biz.page.choosepics;

public interface OnMeasureListener {
	void onMeasure(int width, int height);
}
