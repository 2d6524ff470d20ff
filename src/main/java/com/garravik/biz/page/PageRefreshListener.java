package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class PageRefreshListener implements OnRefreshListener2 {

	final SwipeListFragment fragment;

	PageRefreshListener(SwipeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		ListUtils.updateRefreshLabel(fragment.refreshView);
		// Pull-down always asks for page 0, replacing the list.
		fragment.requestList(fragment.downListener, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		ListUtils.updateRefreshLabel(fragment.refreshView);
		// Asks for the page after the last loaded one; pageIndex itself only moves once the
		// response arrives.
		fragment.requestList(fragment.upListener, fragment.pageIndex + 1);
	}

}
