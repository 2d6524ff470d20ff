/*
 * Handles the reply to a first or re-shown comment request by passing the body to parseArticle in
 * replace mode, which redraws the article and resets paging to page 0.
 */
package com.garravik.biz.page;

class ArticleLoadListener implements com.android.volley.Response.Listener {
	final InformationDetailFragment page;

	ArticleLoadListener(InformationDetailFragment articleDetailFragment) {
		page = articleDetailFragment;
	}
	public void handleResponse(String result) {
		page.parseArticle(result,false);
	}
	@Override
	public void onResponse(Object obj) {
		// The response object is cast to String, so the request feeding this listener must deliver
		// its body as a String.
		handleResponse((String) obj);
	}

}
