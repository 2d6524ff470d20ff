/*
 * Handles a pull-down reply by ending the pull view's refreshing state when that view exists, then
 * parsing the reply as a fresh first page that replaces the current list.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class DownResponseListener implements Response.Listener {

	final PushNewsFragment fragment;

	DownResponseListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object arg0) {
		onDownLoaded((String)arg0);
	}

	/**
	 * 下拉刷新返回数据监听器
	 */
	public void onDownLoaded(String response) {
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		fragment.parseMessages(response, SortOrder.DOWN);
	} 
}
