package com.garravik.biz.page;

import com.android.volley.ac;
import com.android.volley.w;

//静默的错误处理
class ErrorIgnoreListener implements w {

	final SwipeListFragment fragment;

	ErrorIgnoreListener(SwipeListFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Failures are dropped here; the list stays as it was with no message.
	 */
	@Override
	public void a(ac arg0) {
		//ignore error
		
	}

}
