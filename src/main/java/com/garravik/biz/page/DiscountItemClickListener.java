/*
 * Handles a tap on a coupon row in the order page's dialog: it marks the row selected, records
 * that coupon as the discount, recomputes the total, labels it and closes the dialog through the
 * page's handler.
 */
package com.garravik.biz.page;

import android.view.View;
import android.widget.AdapterView;

import com.garravik.biz.util.PriceFormatter;

class DiscountItemClickListener implements AdapterView.OnItemClickListener {
	final WriteOrderFragment page;

	DiscountItemClickListener(WriteOrderFragment discountPage) {
		super();
		page = discountPage;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		page.discountAdapter.setSelectedPosition(position);
		page.discountAdapter.notifyDataSetChanged();
		page.selectedDiscount = page.discountAdapter.getCoupon(position);
		WriteOrderFragment.applyDiscount(page, page.selectedDiscount.getPrice());
		// skuId holds the coupon_id stored by parseCoupons, so this is the id requestOrder later
		// posts.
		page.selectedCouponId = page.selectedDiscount.getSkuId();
		page.discountText.setText("已使用"
				+ PriceFormatter.format(page.selectedDiscount.getPrice()) + "元优惠券");
		page.dismissHandler.sendEmptyMessage(100);

	}
}
