/*
 * Receives failed comment-list requests sent by InformationDetailFragment and takes no action on
 * them, so a failed load leaves the page showing what it already had.
 */
package com.garravik.biz.page;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class ArticleErrorListener implements Response.ErrorListener {
	final InformationDetailFragment page;

	ArticleErrorListener(InformationDetailFragment articleDetailFragment) {
		page = articleDetailFragment;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
	}

}
