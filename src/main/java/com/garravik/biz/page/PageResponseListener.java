package com.garravik.biz.page;

import com.android.volley.Response.Listener;

/**
 * Passes the response to ArticleDetailFragment.handleResponse together with the code 2.
 */
class PageResponseListener implements Listener<String> {
	final ArticleDetailFragment fragment;

	PageResponseListener(ArticleDetailFragment paramArticleDetailFragment) {
		this.fragment = paramArticleDetailFragment;
	}

	@Override
	public void onResponse(String paramString) {
		this.fragment.handlePraiseResult(paramString, 2);
	}
}
