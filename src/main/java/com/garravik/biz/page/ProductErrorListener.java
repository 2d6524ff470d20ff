/*
 * Volley error callback for the product detail request; it holds the fragment, but its handler
 * takes no action.
 */
package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ProductErrorListener implements
		Response.ErrorListener {
	final ProductDetailFragment owner;

	ProductErrorListener(ProductDetailFragment detailfragment) {
		owner = detailfragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
