/*
 * Passes a response, cast to String, to TalkFragment.handlePraiseResult; TalkFragment uses this
 * listener for the talk-detail request that loadTalkDetail sends.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class PraiseResponseListener implements Response.Listener {
	
	final TalkFragment fragment;
	
	PraiseResponseListener(final TalkFragment f){
		fragment = f;
	}
	
	@Override
	public void onResponse(Object response) {
		onPraiseResponse((String) response);
	}

	public void onPraiseResponse(String response) {
		fragment.handlePraiseResult(response);
	}

}
