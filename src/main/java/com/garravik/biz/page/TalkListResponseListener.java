/*
 * Handles talk-list replies by first stopping the pull-to-refresh animation, then parsing with
 * SortOrder.DOWN, which clears the list and resets pageIndex before adding the new page.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class TalkListResponseListener implements Response.Listener {

	final TalkFragment fragment;
	
	TalkListResponseListener(final TalkFragment f){
		fragment = f;
	}
	
	@Override
	public void onResponse(Object response) {
		onTalkListResponse((String) response);
	}

	public void onTalkListResponse(String response) {
		if (fragment.listView != null) {
			fragment.listView.onRefreshComplete();
		}
		fragment.handleTalkListResult(response, SortOrder.DOWN);
	}
}
