/*
 * Error listener for every request TalkFragment sends; its empty onErrorResponse leaves the
 * fragment's data and views unchanged.
 */
package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TalkErrorListener implements Response.ErrorListener {

	final TalkFragment fragment;
	
	TalkErrorListener(final TalkFragment f){
		fragment = f;
	}
	
	// request errors are ignored
	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
