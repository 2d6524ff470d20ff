/*
 * Scroll listener that ignores scroll positions and, when the user starts a touch-driven scroll,
 * closes whichever row the SwipeManager singleton has open.
 */
package com.garravik.biz.page;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.garravik.biz.page.swpiedelete.SwipeManager;

class PageScrollListener implements OnScrollListener {

	final PushNewsFragment fragment;

	PageScrollListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

	}

	// 开始触摸滚动时关闭已展开的条目
	@Override
	public void onScrollStateChanged(AbsListView absListView, int i) {
		if (i == SCROLL_STATE_TOUCH_SCROLL) {
			SwipeManager.getInstance().closeCurrentLayout();
		}
	}

}
