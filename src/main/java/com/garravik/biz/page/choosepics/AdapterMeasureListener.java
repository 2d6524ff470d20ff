/*
 * Copies a cell image's measured width and height into the adapter's shared imageSize, which
 * PictureAdapter passes to each later image load.
 */
package com.garravik.biz.page.choosepics;

class AdapterMeasureListener implements OnMeasureListener {

	final PictureAdapter adapter;

	AdapterMeasureListener(PictureAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasure(int width, int height) {
		adapter.imageSize.set(width,height);
	}
}
