package com.garravik.biz.page;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Request errors are dropped, and no message is shown.
 */
class ArticleErrorListener implements w {
	final ArticleDetailFragment2 page;

	ArticleErrorListener(ArticleDetailFragment2 articleDetailFragment) {
		page = articleDetailFragment;
	}
	
	@Override
	public void a(ac error) {
	}

}
