/*
 * Handles the reply to a page-0 request from the first load, refresh() or a pull-down: it ends the
 * refresh state, then parseOrders replaces the whole list and resets pageIndex.
 */
package com.garravik.biz.page;

class OrderPullDownResponseListener implements com.android.volley.Response.Listener {

	final OrderListFragment orderFragment;

	OrderPullDownResponseListener(OrderListFragment ofrag) {
		this.orderFragment = ofrag;

	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
		
	}

	public void handleResponse(String response) {
		if (orderFragment.listView != null) {
			orderFragment.listView.onRefreshComplete();
		}

		// 解析下拉刷新响应数据
		orderFragment.parseOrders(response, OrderLoadDirection.DOWN);

	}
}
