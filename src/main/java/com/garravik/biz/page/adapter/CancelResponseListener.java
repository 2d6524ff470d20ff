/*
 * Volley success callback for cancel requests, handing the raw response string to the adapter's
 * shared handleResponse parser.
 */
package com.garravik.biz.page.adapter;

import com.android.volley.Response;

class CancelResponseListener implements Response.Listener<String>{
	final OrderListAdapter owner;
	
	CancelResponseListener(OrderListAdapter adapter) {
		this.owner = adapter;
	}
	
	@Override
	public void onResponse(String response) {
		this.owner.handleResponse(response);
	}

}
