package com.garravik.biz.page;

import com.android.volley.x;

class DeleteResultListener implements x {

	final PushNewsFragment fragment;

	DeleteResultListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void a(Object res) {
		onDeleteResult((String) res);
	}

	public void onDeleteResult(String result) {
		// hasMore is set from whether the delete succeeded, not from the message count.
		fragment.hasMore = fragment.handleDeleteResponse(result);
	}

}
