/*
 * Volley error listener whose callback does nothing, so a failed request produces no message and
 * no state change.
 */
package com.garravik.biz.page;

import com.android.volley.VolleyError;
import com.android.volley.Response;

//静默的错误处理
class ErrorIgnoreListener implements Response.ErrorListener {

	final PushNewsFragment fragment;

	ErrorIgnoreListener(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onErrorResponse(VolleyError arg0) {
		//ignore error
		
	}

}
