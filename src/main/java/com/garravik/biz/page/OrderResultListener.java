/*
 * Volley success callback that casts the order-creation response to String and passes it to
 * WriteOrderFragment.parseOrderResult, which opens payment on success.
 */
package com.garravik.biz.page;

class OrderResultListener implements com.android.volley.Response.Listener {
	final WriteOrderFragment page;

	OrderResultListener(WriteOrderFragment discountPage) {
		super();
		page = discountPage;
	}

	@Override
	public void onResponse(Object response) {
		handleOrder((String) response);
	}

	public void handleOrder(String response) {
		page.parseOrderResult(response);
	}
}
