/*
 * Moves the banner pager to the page index carried in each message's what field; the auto scroller
 * thread sends these messages.
 */
package com.garravik.biz.page;

import android.os.Handler;
import android.os.Message;

class PageHandler extends Handler {
	final ShoppingPageFragment fragment;

	PageHandler(ShoppingPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.vpShoppingPage.setCurrentItem(msg.what);// 完成轮播效果
		super.handleMessage(msg);
	}
}
