/*
 * Handles replies to pull-up comment requests, passing the body to parseArticle in append mode so
 * the new comments are added to the list and pageIndex advances by one.
 */
package com.garravik.biz.page;

class ArticleReloadListener implements com.android.volley.Response.Listener {
	final InformationDetailFragment page;

	ArticleReloadListener(InformationDetailFragment articleDetailFragment) {
		page = articleDetailFragment;
	}
	public void handleResponse(String result) {
		page.parseArticle(result,true);
	}
	@Override
	public void onResponse(Object obj) {
		handleResponse((String) obj);
	}

}
