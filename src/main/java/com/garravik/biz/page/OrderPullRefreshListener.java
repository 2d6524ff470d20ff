/*
 * Starts order requests from the list's pull gestures: pulling down asks for page 0 through
 * refreshListener, pulling up asks for pageIndex + 1 through loadMoreListener.
 */
package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderPullRefreshListener implements
		PullToRefreshBase.OnRefreshListener2 {
	final OrderListFragment orderFragment;

	OrderPullRefreshListener(OrderListFragment ofrag) {
		this.orderFragment = ofrag;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase refreshView) {
		// 下拉刷新
		ListUtils.stopRefresh(this.orderFragment.listView);
		orderFragment.loadOrders(orderFragment.orderStatus, 0,
				orderFragment.refreshListener);

	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase refreshView) {
		// 上拉加载,注意索引页和page页的区别
		ListUtils.stopRefresh(this.orderFragment.listView);

		// pageIndex only moves once a non-empty page is parsed, so after an empty reply the next
		// pull-up asks for the same page again.
		orderFragment.loadOrders(orderFragment.orderStatus,
				orderFragment.pageIndex + 1,
				orderFragment.loadMoreListener);

	}

}
