package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores list request errors, so the pull-to-refresh indicator is never completed on failure.
 */
class ArticleErrorListener2 implements Response.ErrorListener {
	final ArticleListFragment fragment;

	ArticleErrorListener2(ArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
