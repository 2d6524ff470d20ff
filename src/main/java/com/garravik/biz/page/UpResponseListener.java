/*
 * Handles a pull-up reply by ending the pull view's refreshing state when that view exists, then
 * parsing the reply as the next page to append.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class UpResponseListener implements Response.Listener {

	final PushNewsFragment fragment;

	UpResponseListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object arg0) {
		onUpLoaded((String)arg0);
		
	}

	 
	
	/**
	 * 上拉刷新返回数据监听器
	 */
	public void onUpLoaded(String response) {
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		fragment.parseMessages(response,SortOrder.UP);
	} 

}
