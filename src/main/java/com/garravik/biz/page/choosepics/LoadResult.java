/*
 * Message payload with a decoded bitmap, the target view and the image path that ImageHandler
 * checks against the view's tag.
 */
package com.garravik.biz.page.choosepics;

import android.graphics.Bitmap;
import android.widget.ImageView;

class LoadResult {
	Bitmap bitmap;

	ImageView view;
	String key;
	final LocalImageLoader loader;

	public LoadResult(LocalImageLoader loader, Bitmap bitmap, ImageView view,
			String key) {
		super();
		this.loader = loader;
		this.bitmap = bitmap;
		this.view = view;
		this.key = key;
	}

}
