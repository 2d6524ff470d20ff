/*
 * Passes the type-list reply body, cast to String, to InformationFragment.parseTypes, which builds
 * the tabs and pages from it.
 */
package com.garravik.biz.page;

class TypesResponseListener implements com.android.volley.Response.Listener {
	final InformationFragment page;

	TypesResponseListener(InformationFragment memberCenterFragment2) {
		page = memberCenterFragment2;
	}
	public void handleResponse(String result2) {
		page.parseTypes(result2);
	}
	
	@Override
	public void onResponse(Object obj) {
		handleResponse((String) obj);
	}

}
