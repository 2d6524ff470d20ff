/*
 * Success listener that casts the reply to a String and forwards it to the fragment's delete
 * handler, ignoring whether the delete succeeded.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class ResponseForwarder implements Response.Listener{

	final PushNewsFragment fragment;

	ResponseForwarder(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object arg0) {
		onLoaded((String)arg0);
		
	}

	public void onLoaded(String res) {
		fragment.handleDeleteResponse(res);
	}

}
