/*
 * Volley success callback that casts the response to String, logs it under the tag delData, then
 * passes it to ArticleDetailFragment.handleDeleteResult.
 */
package com.garravik.biz.page;

import android.util.Log;

class DeleteTalkListener implements com.android.volley.Response.Listener {
	final ArticleDetailFragment page;

	DeleteTalkListener(ArticleDetailFragment radf) {
		super();
		page = radf;
	}

	@Override
	public void onResponse(Object response) {
		handleDelete((String)response);
	}

	public void handleDelete(String response) {
		Log.i("delData", response);
		page.handleDeleteResult(response);
	}
}
