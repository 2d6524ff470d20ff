/*
 * Handles the reply to TalkFragment.postComment. It dismisses the fragment's loading dialog when
 * one is set, then hands the response, cast to String, to handleCommentResult.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class TalkCommentResponseListener implements Response.Listener {

	final TalkFragment fragment;
	
	TalkCommentResponseListener(final TalkFragment f){
		fragment = f;
	}
	
	@Override
	public void onResponse(Object response) {
		onCommentResponse((String) response);
	}

	public void onCommentResponse(String response) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		fragment.handleCommentResult(response);
	}
}
