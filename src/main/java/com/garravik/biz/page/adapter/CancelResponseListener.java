package com.garravik.biz.page.adapter;

import com.android.volley.x;

/**
 * Passes cancel responses to the same handler as confirmation.
 */
class CancelResponseListener implements x<String>{
	final OrderListAdapter owner;
	
	CancelResponseListener(OrderListAdapter adapter) {
		this.owner = adapter;
	}
	
	@Override
	public void a(String response) {
		this.owner.handleResponse(response);
	}

}
