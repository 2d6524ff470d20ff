package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garravik.biz.config.AppConfig;
import com.garravik.core.util.ToastUtils;

/**
 * Error callback for page requests; a failed request shows the network error message.
 */
class CouponPullErrorListener implements Response.ErrorListener {

		final MemberCenterCouponPage fragment;

		CouponPullErrorListener(MemberCenterCouponPage fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			// The error itself is not read; every failure shows the same message.
			ToastUtils.show(fragment.getActivity(), AppConfig.networkErrorMessage);
		}

	}
