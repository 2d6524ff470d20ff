/*
 * Success callback for a pull-up coupon load: ends the list's refreshing state if the list exists,
 * then passes the raw response to the page tagged UP.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class CouponPullUpListener implements Response.Listener<String> {

		final MemberCenterCouponPage fragment;

		CouponPullUpListener(MemberCenterCouponPage fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResponse(String response) {
			if(fragment.refreshView != null){
				fragment.refreshView.onRefreshComplete();
			}
			fragment.handleLoadResult(response, RefreshDirection.UP);
		}
	}
