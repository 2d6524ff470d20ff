/*
 * On a tap, toasts a sharing notice, then decodes the screenshot at the page's imagePath and shows
 * the result, possibly null, in its image view.
 */
package com.garravik.biz.page;

import android.graphics.Bitmap;
import android.view.View;

import com.garravik.core.util.ToastUtils;

class ShareClickListener implements View.OnClickListener {
	final ScreenShotFragment page;

	ShareClickListener(ScreenShotFragment discountPage) {
		super();
		page = discountPage;
	}

	@Override
	public void onClick(View v) {
		ToastUtils
				.show(page.getActivity(),
						"分享中");
		Bitmap bitmap = ScreenShotFragment.loadBitmap(page.imagePath);
		page.screenImage.setImageBitmap(bitmap);
	}
}
