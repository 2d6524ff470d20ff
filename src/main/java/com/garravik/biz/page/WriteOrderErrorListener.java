/*
 * Volley error listener that WriteOrderFragment passes as the failure callback for every POST
 * request it queues.
 */
package com.garravik.biz.page;

class WriteOrderErrorListener implements com.android.volley.Response.ErrorListener {
	final WriteOrderFragment page;

	WriteOrderErrorListener(WriteOrderFragment discountPage) {
		super();
		page = discountPage;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
	}

}
