package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Passes the cancel-praise reply on to the talk list, which updates the selected talk.
 */
class CancelPraiseListener implements Response.Listener {
	final TalkFragment fragment;

	CancelPraiseListener(final TalkFragment f) {
		fragment = f;
	}

	@Override
	public void onResponse(Object response) {
		// The cast relies on the request delivering a String, as PostRequest does.
		fragment.handleCancelPraiseResult((String) response);
	}
}
