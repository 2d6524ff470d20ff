/*
 * Handler whose every message, whatever its what value, dismisses the order page's coupon dialog.
 */
package com.garravik.biz.page;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final WriteOrderFragment page;

	DismissHandler(WriteOrderFragment discountPage) {
		super();
		page = discountPage;
	}

	@Override
	public void handleMessage(Message msg) {
		page.discountDialog.dismiss();
	}
}
