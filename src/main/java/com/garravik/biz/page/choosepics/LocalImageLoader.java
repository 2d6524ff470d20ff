/*
 * Singleton that shows local image files as thumbnails. displayImage builds a key from the path's
 * MD5 name and the requested size, then shows a cached bitmap at once, or shows a placeholder
 * while a LoadBitmapTask decodes on one of three pool threads. Decoded bitmaps go into the memory
 * cache of the global Universal Image Loader instance, and results come back through ImageHandler.
 * The static helpers loadBitmap and cacheBitmap let those package classes reach the private decode
 * and cache methods.
 */
package com.garravik.biz.page.choosepics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.widget.ImageView;

import com.garravik.core.resource.ResourceIds;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能描述：异步加载本地图片并在内存中缓存缩略图<br>
 * 
 */
public class LocalImageLoader {

	private Bitmap decodeBitmapFromFile(String imagePath, int requestWidth,
			int requestHeight) {

		// ARGB_4444 stores two bytes per pixel, half of ARGB_8888. Bounds are decoded first so the
		// sample size can be picked before the pixel decode.
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inInputShareable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		options.inSampleSize = calculateSampleSize(options, requestWidth,
				requestHeight);

		options.inJustDecodeBounds = false;

		Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);
		// A photo with an EXIF rotation is decoded again and rotated by that angle, and the first
		// bitmap is recycled.
		int degrees = ImageUtils.readExifRotation(imagePath);
		if (degrees != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			options.inSampleSize = 4;
			Bitmap sampled = BitmapFactory.decodeFile(imagePath, options);
			Bitmap rotated = Bitmap.createBitmap(sampled, 0, 0, sampled.getWidth(),
					sampled.getHeight(), matrix, true);
			bitmap.recycle();
			bitmap = rotated;
		}

		return bitmap;
	}

	static Bitmap loadBitmap(LocalImageLoader loader, String imagePath,
			int requestWidth, int requestHeight) {
		return loader.decodeBitmapFromFile(imagePath, requestWidth,
				requestHeight);
	}

	/**
	 * Three worker threads, so at most three files decode at once; further tasks wait in the
	 * queue.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(3);

	private Md5FileNameGenerator keyGenerator = new Md5FileNameGenerator();

	/**
	 * Created eagerly when the class loads, so the handler field binds to the Looper of that
	 * thread.
	 */
	private static LocalImageLoader instance = new LocalImageLoader();

	private LocalImageLoader() {

	}

	public static LocalImageLoader getInstance() {

		return instance;
	}

	/**
	 * For example, a path with size 200x200 gives the MD5 name followed by "_200x200", so the same
	 * file at another size is a separate entry. The point must be non-null here.
	 */
	private String buildCacheKey(String imagePath, Point point) {
		StringBuilder sb = new StringBuilder();
		sb.append(keyGenerator.generate(imagePath));
		sb.append("_");
		sb.append(point.x);
		sb.append("x");
		sb.append(point.y);
		return sb.toString();
	}

	private Bitmap getCachedBitmap(String cacheKey) {
		return ImageLoader.getInstance().getMemoryCache()
				.get(cacheKey);
	}

	/**
	 * 功能描述：将图片放入内存缓存，已存在时不覆盖<br>
	 */
	private void putCachedBitmap(String key, Bitmap bitmap) {
		// An existing entry is kept; when two tasks finish for the same key, the first bitmap
		// stays cached.
		if (getCachedBitmap(key) == null && bitmap != null) {
			ImageLoader.getInstance().getMemoryCache()
					.put(key, bitmap);
		}
	}

	static void cacheBitmap(LocalImageLoader loader, String key, Bitmap bitmap) {
		loader.putCachedBitmap(key, bitmap);
	}

	private int calculateSampleSize(BitmapFactory.Options options,
			int requestWidth, int requestHeight) {
		int inSampleSize = 1;
		// 如果想获取原始的, 传入0
		if (requestWidth == 0 || requestWidth == 0) {
			return inSampleSize;
		}

		final int width = options.outWidth;
		final int height = options.outHeight;

		if (width > requestWidth || height > requestWidth) {

			final int widthRatio = Math.round((float) width / requestWidth);
			final int heightRatio = Math.round((float) height / requestWidth);

			inSampleSize = widthRatio < heightRatio ? widthRatio : heightRatio;
		}
		return inSampleSize;
	}

	/**
	 * Returns the cached bitmap, or null when a load was scheduled. The view's tag should already
	 * hold the path, because the late result is applied only if they match.
	 */
	public Bitmap displayImage(String imagePath, Point imageSize,
			ImageView view) {

		// 生成cache的key
		String cacheKey = buildCacheKey(imagePath, imageSize);
		// 如果存在,则直接显示
		Bitmap cachedBitmap = getCachedBitmap(cacheKey);
		if (cachedBitmap == null) {
			view.setImageResource(ResourceIds.getDrawableId("empty_photo").intValue());
			executor.execute(new LoadBitmapTask(this, imagePath, imageSize,
					cacheKey, view));
		} else {
			view.setImageBitmap(cachedBitmap);
		}
		return cachedBitmap;
	}

	final Handler handler = new ImageHandler(this);
}
