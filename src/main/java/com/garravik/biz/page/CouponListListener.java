/*
 * Volley success callback that casts the response to String and forwards it to
 * WriteOrderFragment.parseCoupons, which fills the coupon list.
 */
package com.garravik.biz.page;

class CouponListListener implements com.android.volley.Response.Listener {
	final WriteOrderFragment page;

	CouponListListener(WriteOrderFragment discountPage) {
		super();
		page = discountPage;
	}

	@Override
	public void onResponse(Object response) {
		handleCoupons((String) response);
	}

	public void handleCoupons(String response) {
		page.parseCoupons(response);
	}
}
