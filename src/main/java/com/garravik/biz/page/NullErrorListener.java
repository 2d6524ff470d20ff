/*
 * Volley error listener for an order detail fragment; its callback takes no action, so a failed
 * request changes nothing on screen.
 */
package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NullErrorListener implements Response.ErrorListener {
	final OrderDetailFragment owner;

	NullErrorListener(OrderDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		
	}
}
