package com.garravik.biz.page;

import android.os.Handler;
import android.os.Message;

/**
 * Switches the banner page on the UI thread; msg.what carries the page index.
 */
class PageSwitchHandler extends Handler {
	final ArticleListFragment fragment;

	PageSwitchHandler(ArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		this.fragment.viewPager.setCurrentItem(msg.what);
		super.handleMessage(msg);
	}
}
