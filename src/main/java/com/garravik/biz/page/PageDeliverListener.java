package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Routes the body of a successful string request to the owning fragment's cancel-result handler.
 */
class PageDeliverListener implements Response.Listener<String> {
	final OrderDetailFragment owner;

	PageDeliverListener(OrderDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		// The raw response string is passed on unparsed; OrderDetailFragment does all
		// interpretation.
		owner.handleCancelResult(response);
	}

}
