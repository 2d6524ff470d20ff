/*
 * Runs on the loader's thread pool and decodes one image at the current size. It caches the bitmap
 * under the given key and posts a LoadResult to the loader's handler for the view's thread.
 */
package com.garravik.biz.page.choosepics;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Message;
import android.widget.ImageView;

class LoadBitmapTask implements Runnable {

	private final Point size;
	private final String imagePath;
	private final String cacheKey;
	private final ImageView view;
	final LocalImageLoader loader;

	LoadBitmapTask(LocalImageLoader loader, String imagePath, Point limitSize,
			String cacheKey, ImageView view) {
		super();
		this.loader = loader;
		this.imagePath = imagePath;
		this.size = limitSize;
		this.cacheKey = cacheKey;
		this.view = view;

	}

	@Override
	public void run() {
		// A null size means 0x0. The Point is read here, so a size changed after scheduling is the
		// one used.
		int width = size == null ? 0 : size.x;
		int height = size == null ? 0 : size.y;
		// 在此做图片的处理
		Bitmap bitmap = LocalImageLoader.loadBitmap(loader, imagePath,
				width, height);

		// A failed decode is dropped: nothing is cached or posted, and the view keeps its
		// placeholder.
		if (bitmap == null) {
			return;
		}
		// Caching bitmap
		LocalImageLoader.cacheBitmap(loader, cacheKey, bitmap);
		// The result key is the image path, not the cache key, because ImageHandler compares it
		// with the view's path tag.
		LoadResult loadResult = new LoadResult(loader, bitmap, view, imagePath);
		Message message = loader.handler.obtainMessage();
		message.obj = loadResult;
		loader.handler.sendMessage(message);

	}
}
