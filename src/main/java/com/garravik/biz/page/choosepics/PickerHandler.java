/*
 * Handles the scan-finished message (what == 1). It dismisses the progress dialog, appends every
 * folder from folderMap to folderList, refreshes the picture adapter and the folder adapter if one
 * exists, and queues a scroll to the grid's end. The fragment is read through the WeakReference,
 * and nothing runs if it is gone.
 */
package com.garravik.biz.page.choosepics;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class PickerHandler extends Handler {

	final PicturePickerFragment picker;
	WeakReference pickerRef;

	PickerHandler(PicturePickerFragment picker, PicturePickerFragment fragment) {
		// The no-argument Handler constructor binds to the Looper of the creating thread, and
		// onActivityCreated builds this handler on the UI thread.
		super();
		this.picker = picker;
		this.pickerRef = new WeakReference(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		PicturePickerFragment activity = (PicturePickerFragment) pickerRef.get();
		if (activity != null) {
			switch (msg.what) {
			case 1:
				activity.progressDialog.dismiss();
				// folderList already holds allFolder, so the scanned folders follow it; HashMap
				// iteration leaves their order unspecified.
				for (String key : activity.folderMap.keySet()) {
					activity.folderList.add(activity.folderMap.get(key));
				}
				activity.pictureAdapter.notifyDataSetChanged();
				picker.gridView.post(new ScrollToEndRunnable(this));
				if (activity.folderAdapter != null) {
					activity.folderAdapter.notifyDataSetChanged();
				}

				break;

			}
		}
	}
}
