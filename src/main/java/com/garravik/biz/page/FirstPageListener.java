/*
 * Passes a first-page response to handleResponse in replace mode, which rebuilds every section and
 * resets pageIndex to 0.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class FirstPageListener implements Response.Listener<String> {
	final ShoppingPageFragment fragment;

	FirstPageListener(ShoppingPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		fragment.handleResponse(response, false);
	}
}
