package com.garravik.biz.page;

/**
 * Shared by all four requests; failures are ignored, so nothing is shown to the user.
 */
class ErrorListener implements com.android.volley.Response.ErrorListener {
	final WriteOrderFragment page;

	ErrorListener(WriteOrderFragment discountPage) {
		super();
		page = discountPage;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
	}

}
