/*
 * Success callback for MemberCenterFragment's order count request; it forwards the raw response
 * string to handleOrderResponse for parsing and badge updates.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class OrderCountListener implements Response.Listener<String> {

		OrderCountListener(MemberCenterFragment memberCenterFragment) {
			this.fragment = memberCenterFragment;
		}

		final MemberCenterFragment fragment;

		@Override
		public void onResponse(String response) {
			fragment.handleOrderResponse(response);
		}
	}
