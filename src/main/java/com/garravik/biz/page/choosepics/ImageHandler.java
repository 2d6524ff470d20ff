/*
 * Delivers finished thumbnail loads on the Looper of the thread that built the loader. The bitmap
 * is set only when the view's tag still names the loaded path.
 */
package com.garravik.biz.page.choosepics;

import android.os.Handler;
import android.os.Message;

class ImageHandler extends Handler {
	final LocalImageLoader loader;

	ImageHandler(LocalImageLoader imageLoader) {
		super();
		loader = imageLoader;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LoadResult result = (LoadResult) msg.obj;
		if (((String) result.view.getTag()).equals(result.key)) {
			result.view.setImageBitmap(result.bitmap);
		}
	}
}
