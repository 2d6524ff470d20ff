/*
 * Body of the scan thread: it fills the picker's folders from the media store, then sends message
 * 1 so that PickerHandler updates the lists and views on its own thread.
 */
package com.garravik.biz.page.choosepics;

class LoadPicturesRunnable implements Runnable {

	final PicturePickerFragment picker;

	LoadPicturesRunnable(PicturePickerFragment picker) {
		super();
		this.picker = picker;
	}

	@Override
	public void run() {
		picker.scanPictures();
		picker.handler.sendEmptyMessage(1);
	}
}
