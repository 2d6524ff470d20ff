/*
 * Handles the reply to a pull-up page request: it ends the list's refresh state, then has
 * OrderListFragment.parseOrders append the new orders and advance pageIndex.
 */
package com.garravik.biz.page;

class LoadMoreResponseListener implements com.android.volley.Response.Listener {

	final OrderListFragment orderFragment;

	LoadMoreResponseListener(OrderListFragment orderListFragment) {
		this.orderFragment = orderListFragment;
	}

	@Override
	public void onResponse(Object response) {

		this.handleResponse((String) response);
	}

	public void handleResponse(String response) {

		if (orderFragment.listView != null) {
			orderFragment.listView.onRefreshComplete();
		}

		// 解析上拉加载响应数据
		orderFragment.parseOrders(response, OrderLoadDirection.UP);
	}
}
