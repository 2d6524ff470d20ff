/*
 * Forwards each successful Volley string reply to ProductCommentFragment.handleSubmitResponse,
 * which parses the result of posting the comment.
 */
package com.garravik.biz.page;

import com.android.volley.Response.Listener;

class CommentSubmitListener implements Listener<String> {
	final ProductCommentFragment fragment;

	CommentSubmitListener(ProductCommentFragment paramProductCommentFragment) {
		this.fragment = paramProductCommentFragment;
	}

	@Override
	public void onResponse(String paramString) {
		this.fragment.handleSubmitResponse(paramString);
	}
}
