package com.garravik.biz.page;

/**
 * Passes the address list response body to parseAddresses.
 */
class AddressListListener implements com.android.volley.x {
	final WriteOrderFragment page;

	AddressListListener(WriteOrderFragment wof) {
		super();
		page = wof;
	}

	@Override
	public void a(Object response) {
		handleAddressList((String) response);
	}

	public void handleAddressList(String response) {
		page.parseAddresses(response);
	}
}
