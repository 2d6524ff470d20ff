package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Completes the pull-down animation and replaces the list with the first page.
 */
class PullDownResponseListener implements Response.Listener {
	final ArticleListFragment fragment;

	PullDownResponseListener(ArticleListFragment fragment) {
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
		this.fragment.parseArticles(response, LoadDirection.DOWN);
	}
}
