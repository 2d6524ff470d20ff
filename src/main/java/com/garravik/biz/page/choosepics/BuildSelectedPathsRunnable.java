/*
 * Turns the picker's selected items into a list of their paths, then posts a DeliverResultRunnable
 * to the picker's handler so that the result is delivered on the handler's thread.
 */
package com.garravik.biz.page.choosepics;

import java.util.ArrayList;
import java.util.List;

class BuildSelectedPathsRunnable implements Runnable {

	final PicturePickerFragment picker;

	BuildSelectedPathsRunnable(PicturePickerFragment picker) {
		this.picker = picker;
	}

	@Override
	public void run() {

		List<String> pictures = new ArrayList<String>();
		for (int i = 0; i < picker.selectedList.size(); i++) {
			pictures.add(picker.selectedList.get(i).getPath());
		}
		// This runs on the worker thread that the confirm button starts, so only the finished list
		// is handed back to the handler's thread.
		picker.handler.post(new DeliverResultRunnable(this, pictures));
	}
}
