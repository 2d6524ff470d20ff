package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Routes the body of a successful string request to the owning fragment's handler of cancel and
 * confirm-receipt results.
 */
class OrderOperateListener implements Response.Listener<String> {
	final OrderDetailFragment owner;

	/**
	 * The fragment is held strongly, so it stays reachable while a request using this listener is
	 * queued.
	 */
	OrderOperateListener(OrderDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(String response) {
		// The raw response string is passed on unparsed; OrderDetailFragment does all
		// interpretation.
		owner.handleOperateResult(response);
	}

}
