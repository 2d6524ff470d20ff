/*
 * Volley error listener for the shopping page requests; its callback takes no action, so a failed
 * load leaves the page as it was.
 */
package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ShoppingErrorListener implements Response.ErrorListener {
	final ShoppingPageFragment owner;

	ShoppingErrorListener(ShoppingPageFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {

	}

}
