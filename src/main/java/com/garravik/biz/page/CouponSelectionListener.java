/*
 * Adapts an ArrayCallback to a MemberCenterCouponPage, passing each int array result to that
 * page's applySelection method.
 */
package com.garravik.biz.page;

class CouponSelectionListener implements ArrayCallback {
    final MemberCenterCouponPage selectionFragment;

    CouponSelectionListener(MemberCenterCouponPage couponSelectionFragment) {
        this.selectionFragment = couponSelectionFragment;
    }

    @Override
    public void onResult(int[] result) {
        this.selectionFragment.applySelection(result);
    }
}
