package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error callback for page requests; failures are received here and produce no visible change.
 */
class PullErrorListener implements Response.ErrorListener {

		final MemberCenterCouponPage fragment;

		PullErrorListener(MemberCenterCouponPage fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onErrorResponse(VolleyError error) {

		}

	}
