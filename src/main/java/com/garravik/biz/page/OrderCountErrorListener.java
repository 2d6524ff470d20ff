/*
 * Error callback for MemberCenterFragment's order count request; a failure is ignored, so the
 * badges keep their last state.
 */
package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OrderCountErrorListener implements Response.ErrorListener {

		OrderCountErrorListener(MemberCenterFragment memberCenterFragment) {
			this.fragment = memberCenterFragment;
		}

		final MemberCenterFragment fragment;

		@Override
		public void onErrorResponse(VolleyError error) {

		}
	}
