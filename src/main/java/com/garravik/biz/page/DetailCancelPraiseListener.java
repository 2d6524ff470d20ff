/*
 * Keeps the ArticleDetailFragment passed in and hands each successful Volley string reply to its
 * handlePraiseResult unparsed, so that handler interprets the body.
 */
package com.garravik.biz.page;

import com.android.volley.Response.Listener;

/**
 * Passes the response to ArticleDetailFragment.handlePraiseResult together with the code 2.
 */
class DetailCancelPraiseListener implements Listener<String> {
	final ArticleDetailFragment fragment;

	DetailCancelPraiseListener(ArticleDetailFragment paramArticleDetailFragment) {
		this.fragment = paramArticleDetailFragment;
	}

	@Override
	public void onResponse(String paramString) {
		this.fragment.handlePraiseResult(paramString, 2);
	}
}
