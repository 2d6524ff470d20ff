package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Ignores every request error; it keeps only a reference to the detail page.
 */
class EmptyErrorListener implements Response.ErrorListener {
	final ArticleDetailFragment outerPage;

	EmptyErrorListener(ArticleDetailFragment outerPage) {
		this.outerPage = outerPage;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
	}
}
