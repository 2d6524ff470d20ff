package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garravik.biz.config.AppConfig;
import com.garravik.core.util.ToastUtils;

/**
 * A failed comment post tells the user, who can send it again.
 */
class CommentErrorListener implements Response.ErrorListener {

	final CommentFragment host;

	CommentErrorListener(CommentFragment host) {
		this.host = host;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ToastUtils.show(host.getActivity(), AppConfig.networkErrorMessage);
	}
}
