/*
 * Pull-down success listener held in the fragment's downListener field: it ends the pull view's
 * refreshing state and parses the reply as a reload from page zero.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class NewsPullDownListener implements Response.Listener {

	final PushNewsFragment fragment;

	NewsPullDownListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object res) {
		onDownLoaded((String) res);
	}

	public void onDownLoaded(String result) {
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		fragment.parseMessages(result, SortOrder.DOWN);
	}

};
