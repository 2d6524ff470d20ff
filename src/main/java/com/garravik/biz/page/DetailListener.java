package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Appends a pulled-up page of comments to the talk detail.
 */
class DetailListener implements Response.Listener {
	final ArticleDetailFragment fragment;

	DetailListener(ArticleDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object response) {
		// The indicator is stopped before handling, so it stops even if handling throws.
		if (fragment.pullRefreshView != null) {
			fragment.pullRefreshView.onRefreshComplete();
		}
		fragment.handleCommentListResult((String) response, SortOrder.UP);
	}
}
