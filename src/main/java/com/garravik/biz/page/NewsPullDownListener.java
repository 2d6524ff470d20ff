package com.garravik.biz.page;

import com.android.volley.x;

class NewsPullDownListener implements x {

	final PushNewsFragment fragment;

	NewsPullDownListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(Object res) {
		onDownLoaded((String) res);
	}

	public void onDownLoaded(String result) {
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		// Stops the refresh indicator before parsing, then replaces the list from page 0.
		fragment.parseMessages(result, SortOrder.DOWN);
	}

};
