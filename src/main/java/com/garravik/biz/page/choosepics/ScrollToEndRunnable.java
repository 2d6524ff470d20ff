/*
 * Posted to the grid after the scan finishes, it moves the selection to the end of allFolder's
 * list, where the newest pictures sit.
 */
package com.garravik.biz.page.choosepics;

class ScrollToEndRunnable implements Runnable {

	final PickerHandler handler;

	ScrollToEndRunnable(PickerHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.picker.allFolder.getImages() != null
				&& handler.picker.allFolder.getImages().size() > 0) {
			handler.picker.gridView
					.setSelection(handler.picker.allFolder.getImages().size());
		}
	}
}
