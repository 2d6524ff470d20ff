package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Comment request errors are ignored, so a failed post shows no message.
 */
class CommentErrorListener implements Response.ErrorListener {

	final CommentFragment host;

	CommentErrorListener(CommentFragment host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
