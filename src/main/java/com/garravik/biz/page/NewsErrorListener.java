/*
 * Error listener used for every request the fragment sends; its callback is empty, so failures are
 * dropped silently.
 */
package com.garravik.biz.page;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class NewsErrorListener implements Response.ErrorListener {

	final PushNewsFragment fragment;

	NewsErrorListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
