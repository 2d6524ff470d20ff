package com.garravik.biz.page;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Request errors are ignored; no message is shown.
 */
class NewsErrorListener implements w {

	final PushNewsFragment fragment;

	NewsErrorListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(ac error) {
	}

}
