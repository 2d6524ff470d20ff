package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Closes the comment dialog and passes the save-comment reply on to the talk detail.
 */
class SaveCommentListener implements Response.Listener {
	final ArticleDetailFragment fragment;

	SaveCommentListener(ArticleDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		// The dialog closes before parsing, so it closes even when the reply reports a failure.
		if (fragment.commentDialog != null) {
			fragment.commentDialog.dismiss();
		}
		// The cast assumes a String body; any other type throws ClassCastException.
		fragment.handleCommentResult((String) response);
	}
}
