package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garravik.biz.config.AppConfig;
import com.garravik.core.util.ToastUtils;

/**
 * Ends the pull-to-refresh indicator of a failed list request and tells the user.
 */
class ArticleListErrorListener implements Response.ErrorListener {
	final ArticleListFragment fragment;

	ArticleListErrorListener(ArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// When scrollView is null, only the message is shown.
		if (fragment.scrollView != null) {
			fragment.scrollView.onRefreshComplete();
		}
		ToastUtils.show(fragment.getActivity(), AppConfig.networkErrorMessage);
	}
}
