/*
 * Passes a later-page response to handleResponse in append mode, which adds recommended goods and
 * increments pageIndex.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class NextPageListener implements Response.Listener<String> {
	final ShoppingPageFragment fragment;

	NextPageListener(ShoppingPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(String response) {
		fragment.handleResponse(response, true);
	}
}
