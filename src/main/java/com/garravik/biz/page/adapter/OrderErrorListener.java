/*
 * Volley error callback shared by the adapter's cancel and confirm-receipt POST requests, holding
 * a reference to that adapter.
 */
package com.garravik.biz.page.adapter;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class OrderErrorListener implements Response.ErrorListener{
	final OrderListAdapter owner;
	
	OrderErrorListener(OrderListAdapter adapter) {
		this.owner = adapter;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {

		
	}

}
