/*
 * Maps the two pull gestures to list requests: pull-down fetches page 0 through downListener, and
 * pull-up fetches pageIndex + 1 through upListener. pageIndex itself only moves forward once a
 * non-empty page arrives.
 */
package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class NewsRefreshListener implements OnRefreshListener2 {

	final PushNewsFragment fragment;

	NewsRefreshListener(PushNewsFragment fragment) {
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
