/*
 * Receives failed type-list requests for InformationFragment and takes no action, so a failure
 * leaves the tabs unbuilt and shows no message.
 */
package com.garravik.biz.page;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class TypesErrorListener implements Response.ErrorListener {
	final InformationFragment page;

	TypesErrorListener(InformationFragment memberCenterFragment) {
		page = memberCenterFragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
