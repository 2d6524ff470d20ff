/*
 * Forwards each successful picture-upload reply to ProductCommentFragment.handleUploadResponse,
 * which records the returned URL and continues with the next picture.
 */
package com.garravik.biz.page;

import com.android.volley.Response.Listener;

class CommentUploadListener implements Listener<String> {

	final ProductCommentFragment fragment;

	CommentUploadListener(ProductCommentFragment paramProductCommentFragment) {
		this.fragment = paramProductCommentFragment;
	}

	@Override
	public void onResponse(String paramString) {
		this.fragment.handleUploadResponse(paramString);
	}


}
