/*
 * Handles pulls on the shopping scroll view: a pull up ends the refresh state and requests the
 * next page through the append listener.
 */
package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendPullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final ShoppingPageFragment fragment;

	RecommendPullRefreshListener(ShoppingPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		ListUtils.stopRefresh(fragment.scrollView);
		// pageIndex grows only once a page's response is handled, so it names the last loaded
		// page.
		fragment.requestPage(fragment.nextPageListener, fragment.pageIndex + 1);// 加载数据
	}
}
