package com.garravik.biz.page;

import com.android.volley.x;

class ResponseForwarder implements x{

	final SwipeListFragment fragment;

	ResponseForwarder(SwipeListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(Object arg0) {
		onLoaded((String)arg0);
		
	}

	public void onLoaded(String res) {
		// Passes the raw response string unchanged; the fragment does all parsing.
		fragment.handleResponse(res);
	}

}
