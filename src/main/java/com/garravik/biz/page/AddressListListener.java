/*
 * Volley success callback that casts each response to String and hands it to
 * WriteOrderFragment.parseAddresses, which refills the address list.
 */
package com.garravik.biz.page;

class AddressListListener implements com.android.volley.Response.Listener {
	final WriteOrderFragment page;

	AddressListListener(WriteOrderFragment wof) {
		super();
		page = wof;
	}

	@Override
	public void onResponse(Object response) {
		handleAddressList((String) response);
	}

	public void handleAddressList(String response) {
		page.parseAddresses(response);
	}
}
