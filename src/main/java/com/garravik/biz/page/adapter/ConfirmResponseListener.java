package com.garravik.biz.page.adapter;

import com.android.volley.x;

/**
 * Passes confirm-receipt responses to the adapter's shared handler.
 */
class ConfirmResponseListener implements x<String>{
	final OrderListAdapter owner;
	
	ConfirmResponseListener(OrderListAdapter adapter) {
		this.owner = adapter;
	}
	
	@Override
	public void a(String response) {
		owner.handleResponse(response);
	}

}
