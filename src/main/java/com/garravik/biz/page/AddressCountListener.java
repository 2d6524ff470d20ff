/*
 * Volley success callback that casts the response to String and passes it to the order page's
 * parseAddressCount for parsing.
 */
package com.garravik.biz.page;

class AddressCountListener implements com.android.volley.Response.Listener {
	final WriteOrderFragment page;

	AddressCountListener(WriteOrderFragment wof) {
		super();
		page = wof;
	}

	@Override
	public void onResponse(Object response) {
		handleAddressCount((String) response);
	}

	public void handleAddressCount(String response) {
		page.parseAddressCount(response);
	}

}
