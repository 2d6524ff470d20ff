/*
 * Copies each measured thumbnail size into the adapter's shared imageSize, which later
 * displayImage calls use for cache keys and decoding.
 */
package com.garravik.biz.page.choosepics;

class FolderSizeListener implements OnMeasureListener {
	final FolderAdapter adapter;

	FolderSizeListener(FolderAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onMeasure(int width, int height) {
		adapter.imageSize.set(width, height);
	}
}
