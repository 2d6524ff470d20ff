/*
 * Takes the delete request's String reply, runs the fragment's delete handler and stores whether
 * it reported success in the fragment's lastDeleteSucceeded flag.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class DeleteResultListener implements Response.Listener {

	final PushNewsFragment fragment;

	DeleteResultListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object res) {
		onDeleteResult((String) res);
	}

	public void onDeleteResult(String result) {
		fragment.lastDeleteSucceeded = fragment.handleDeleteResponse(result);
	}

}
