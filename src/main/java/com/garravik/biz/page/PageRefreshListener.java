/*
 * Maps pull-down to a request for page 0 and pull-up to a request for the page after pageIndex.
 * With pageIndex at 2, a pull-up asks for page 3, and the index only changes if that page holds
 * items.
 */
package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PageRefreshListener implements OnRefreshListener2 {

	final PushNewsFragment fragment;

	PageRefreshListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		ListUtils.stopRefresh(fragment.refreshView);
		fragment.requestMessages(fragment.downListener, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		ListUtils.stopRefresh(fragment.refreshView);
		fragment.requestMessages(fragment.upListener, fragment.pageIndex + 1);
	}

}
