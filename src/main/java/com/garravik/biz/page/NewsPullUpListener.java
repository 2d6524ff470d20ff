/*
 * Pull-up success listener held in the upListener field: it ends the refreshing state and parses
 * the reply as the next page, appended to the existing items.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class NewsPullUpListener implements Response.Listener {

	final PushNewsFragment fragment;

	NewsPullUpListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object res) {
		onUpLoaded((String) res);
	}

	public void onUpLoaded(String result) {
		if (fragment.refreshView != null) {
			fragment.refreshView.onRefreshComplete();
		}
		fragment.parseMessages(result, SortOrder.UP);
	}

};
