package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Completes the pull-up animation and appends the reply as the next page.
 */
class PullUpResponseListener implements Response.Listener {
	final ArticleListFragment fragment;

	PullUpResponseListener(ArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		handleResponse((String) response);
	}

	public void handleResponse(String response) {
		if (fragment.scrollView != null) {
			fragment.scrollView.onRefreshComplete();
		}
		this.fragment.parseArticles(response, LoadDirection.UP);
	}
}
