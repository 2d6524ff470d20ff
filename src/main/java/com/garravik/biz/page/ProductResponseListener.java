/*
 * Volley success callback for the detail request that passes the raw reply text straight to the
 * fragment's parseProductJson.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class ProductResponseListener implements
		Response.Listener<String> {
	final ProductDetailFragment owner;

	ProductResponseListener(ProductDetailFragment detailfragment) {
		owner = detailfragment;
	}

	@Override
	public void onResponse(String s) {
		owner.parseProductJson(s);
	}
}
