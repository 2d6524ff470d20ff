/*
 * Static picture helpers: reading EXIF rotation, choosing a power-of-two sample size and decoding
 * a file at that size, building Universal Image Loader display options, and turning a Bitmap into
 * compressed bytes. compressToLimit chains bitmapToBytes, a resampled decode and a second
 * bitmapToBytes to bring the output near a 16 KB target. No state is kept between calls.
 */
package com.garravik.biz.page.choosepics;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.garravik.core.resource.ResourceIds;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * 功能描述：图片解码与压缩工具<br>
 * 
 */
public class ImageUtils {

	/**
	 * 通过文件地址获取图片角度
	 */
	public static int readExifRotation(String filePath) {
		// Returns 90, 180 or 270 for the matching EXIF rotation tags; any other tag value, or an
		// unreadable file, gives 0.
		int degrees = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			if (exifInterface != null) {
				int value = exifInterface.getAttributeInt(
						ExifInterface.TAG_ORIENTATION,
						ExifInterface.ORIENTATION_UNDEFINED);
				switch (value) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degrees = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degrees = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degrees = 270;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degrees;
	}

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		// Doubles from 1 until both sides fit; e.g. a 4000x3000 source for 1000x1000 goes 1, 2, 4,
		// since 4000/4 = 1000 and 3000/4 = 750 no longer exceed the bound. An image already within
		// bounds keeps 1.
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Double the sample size until both dimensions fit the
			// requested size
			while (height / inSampleSize > reqHeight
					|| width / inSampleSize > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * 功能描述：根据所需要的宽和高，取出合适的采样图片<br>
	 */
	public static Bitmap decodeSampledBitmap(String imagePath,
			int requestWidth, int reqHeight) {

		final BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills outWidth and outHeight without allocating pixels; the
		// second, with bounds mode off, returns the sampled bitmap. Without the first pass the
		// source size would be unknown.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, options);
		// Calculate inSampleSize
		options.inSampleSize = ImageUtils.calculateInSampleSize(options,
				requestWidth, reqHeight);

		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(imagePath, options);
	}

	/**
	 * 创建图片显示选项
	 */
	public static DisplayImageOptions createDisplayOptions() {
		DisplayImageOptions.Builder displayOptionsBuilder = new DisplayImageOptions.Builder();
		// The same placeholder drawable covers loading, an empty URI and failure; with both caches
		// off, each display decodes the image again.
		displayOptionsBuilder.showImageOnLoading(ResourceIds.getDrawableId("empty_photo").intValue());
		displayOptionsBuilder.showImageForEmptyUri(ResourceIds.getDrawableId("empty_photo").intValue());
		displayOptionsBuilder.showImageOnFail(ResourceIds.getDrawableId("empty_photo").intValue());
		displayOptionsBuilder.displayer(new SimpleBitmapDisplayer());
		displayOptionsBuilder.cacheInMemory(false);
		displayOptionsBuilder.cacheOnDisk(false);
		displayOptionsBuilder.imageScaleType(ImageScaleType.IN_SAMPLE_INT);
		displayOptionsBuilder.considerExifParams(true);
		return displayOptionsBuilder.build();
	}

	/**
	 * 将bitmap转化为字节
	 */
	public static byte[] bitmapToBytes(Bitmap bitmap,
			Bitmap.CompressFormat format) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100; lossless formats such as PNG ignore the quality value.
		bitmap.compress(format, 100, out);
		byte[] imageBytes = out.toByteArray();
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return imageBytes;
	}

	/**
	 * 以16K为界按字节数降低采样率后重新压缩
	 * 
	 * @return 最终的字节，出错时返回null
	 */
	public static byte[] compressToLimit(Bitmap bitmap,
			Bitmap.CompressFormat format) {
		byte[] bytes = null;
		try {
			int size = 1;
			byte[] sourceBytes = bitmapToBytes(bitmap, format);
			float length = sourceBytes.length;
			// Each quartering of the byte count is paired with a doubling of the sample size,
			// since halving both sides quarters the pixels. For example, 102400 bytes goes to
			// 25600 and then 6400, giving inSampleSize 4. The estimate works on compressed bytes,
			// so the result can land above or below 16 KB.
			while (length > 16 * 1024) {
				length /= 4;
				size *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			options.inSampleSize = size;
			bitmap = BitmapFactory.decodeByteArray(sourceBytes, 0, sourceBytes.length,
					options);
			return bitmapToBytes(bitmap, format);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bytes;
	}
}
