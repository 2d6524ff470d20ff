package com.garravik.biz.page;

import com.android.volley.x;

class NewsPullUpListener implements x {

	final PushNewsFragment fragment;

	NewsPullUpListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(Object res) {
		onUpLoaded((String) res);
	}

	public void onUpLoaded(String result) {
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		// Stops the refresh indicator before parsing, then appends the next page.
		fragment.parseMessages(result, SortOrder.UP);
	}

};
