/*
 * Offers the camera or the gallery in a dialog, starting each with its own request code, then
 * turns the activity result back into an image on an ImageView. A page calls showPicker, then
 * routes each result through the matching is...Request check to its handle...Result method. The
 * camera's output file lives in one static field from showPicker until handleCameraResult, so only
 * one camera request at a time is tracked.
 */
package com.garravik.core.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;

/**
 * Lets a page take a picture with the camera or pick one from the gallery, and shows the result.
 */
public class ImagePicker {

	/**
	 * Each request code fits in the low 16 bits, which is the part the is...Request checks
	 * compare.
	 */
	private static final int REQUEST_CAMERA = 0x101;
	private static final int REQUEST_GALLERY = 0x102;
	private static final int REQUEST_CROP = 0x103;

	/**
	 * Set each time the camera item is chosen; a later choice replaces it.
	 */
	private static File cameraFile;

	public static File getCameraFile() {
		return cameraFile;
	}

	/**
	 * The mask keeps the low 16 bits, so a code that arrives with higher bits set, as the support
	 * library adds for a fragment's request, still matches 0x101.
	 */
	public static boolean isCameraRequest(Fragment fragment, int requestCode) {
		return (requestCode & 0xffff) == REQUEST_CAMERA;
	}

	public static boolean isGalleryRequest(Fragment fragment, int requestCode) {
		return (requestCode & 0xffff) == REQUEST_GALLERY;
	}

	public static boolean isCropRequest(Fragment fragment, int requestCode) {
		return (requestCode & 0xffff) == REQUEST_CROP;
	}

	/** Asks camera or gallery; the camera writes its picture to fileName in the cache folder. */
	public static void showPicker(final Fragment fragment, final String fileName) {
		new AlertDialog.Builder(fragment.getActivity())
				.setItems(new String[] { "拍照", "相册" }, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the item index: 0 is the first item and starts the camera, and
						// any other index opens the gallery.
						if (which == 0) {
							cameraFile = new File(fragment.getActivity().getCacheDir(), fileName);
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
							fragment.startActivityForResult(intent, REQUEST_CAMERA);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
							intent.setType("image/*");
							fragment.startActivityForResult(intent, REQUEST_GALLERY);
						}
					}
				}).show();
	}

	public static void handleCameraResult(Fragment fragment, int resultCode, Intent data, ImageView view, String name) {
		// Null when the camera was never chosen; a failed decode leaves the view as it was.
		if (resultCode == Activity.RESULT_OK && cameraFile != null) {
			Bitmap bitmap = BitmapFactory.decodeFile(cameraFile.getAbsolutePath());
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		}
	}

	public static void handleGalleryResult(Fragment fragment, int resultCode, Intent data, ImageView view, String name) {
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = fragment.getActivity().getContentResolver().openInputStream(data.getData());
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap != null) {
				view.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** The picker starts no crop, so there is nothing to take over. */
	public static void handleCropResult(Fragment fragment, int resultCode, Intent data) {
	}
}
