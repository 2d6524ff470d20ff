package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Passes the praise-state reply on to the talk detail, which then praises or cancels.
 */
class QueryPraiseListener implements Response.Listener {
	final ArticleDetailFragment fragment;

	QueryPraiseListener(ArticleDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		// The cast assumes a String body; any other response type throws ClassCastException here.
		fragment.handleQueryPraiseResult((String) response);
	}
}
