/*
 * Volley success callback for confirm-receipt requests, forwarding the response string to the same
 * handleResponse used for cancellation.
 */
package com.garravik.biz.page.adapter;

import com.android.volley.Response;

class ConfirmResponseListener implements Response.Listener<String>{
	final OrderListAdapter owner;
	
	ConfirmResponseListener(OrderListAdapter adapter) {
		this.owner = adapter;
	}
	
	@Override
	public void onResponse(String response) {
		owner.handleResponse(response);
	}

}
