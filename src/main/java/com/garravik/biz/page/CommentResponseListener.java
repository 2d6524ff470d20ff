/*
 * Casts each successful Volley response to String and hands it to
 * CommentFragment.handleCommentResponse; a body of another type would throw ClassCastException.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class CommentResponseListener implements Response.Listener {
	final CommentFragment host;

	CommentResponseListener(CommentFragment host) {
		this.host = host;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String)response);
	}

	public void handleResponse(String response) {
		host.handleCommentResponse(response);
	}
}
