/*
 * Success callback for a pull-down coupon load: ends the list's refreshing state if the list
 * exists, then passes the raw response to the page tagged DOWN.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class CouponPullDownListener implements Response.Listener<String> {

		final MemberCenterCouponPage fragment;

		CouponPullDownListener(MemberCenterCouponPage fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onResponse(String response) {
			if(fragment.refreshView != null){
				fragment.refreshView.onRefreshComplete();
			}
			fragment.handleLoadResult(response, RefreshDirection.DOWN);
		}
	}
