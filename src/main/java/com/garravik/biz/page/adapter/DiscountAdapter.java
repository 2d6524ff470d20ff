/*
 * Binds coupon rows from a list of SkuInfoBean. Each row reuses a CheckableViewHolder kept in the
 * view's tag, and its checkbox is checked only at selectedPosition. Selection is stored by index
 * and is not redrawn until the list is notified.
 */
package com.garravik.biz.page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garravik.biz.db.orm.SkuInfoBean;
import com.garravik.biz.util.PriceFormatter;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's coupons in the write-order dialog; the chosen one is checked. Coupons are
 * SkuInfoBeans: amount in price, remaining days in weight.
 */
public class DiscountAdapter extends BaseAdapter {

	private Context context;
	/** Kept by reference, so coupons that arrive after setCoupons show too. */
	private List coupons = new ArrayList();
	/**
	 * -1 means no coupon is chosen, and no position matches it.
	 */
	private int selectedPosition = -1;

	public DiscountAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Expects a non-null list, because getCount calls size on it right after the notify.
	 */
	public void setCoupons(List coupons) {
		this.coupons = coupons;
		notifyDataSetChanged();
	}

	/**
	 * Does not notify; the caller must refresh the list for the check to move.
	 */
	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public SkuInfoBean getCoupon(int position) {
		return (SkuInfoBean) coupons.get(position);
	}

	@Override
	public int getCount() {
		return coupons.size();
	}

	@Override
	public Object getItem(int position) {
		return getCoupon(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckableViewHolder holder;
		SkuInfoBean coupon = getCoupon(position);
		if (convertView == null) {
			holder = new CheckableViewHolder(this);
			convertView = View.inflate(context, ResourceIds.getLayoutId("discount_item"), null);
			holder.titleView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_discount_money"));
			holder.checkBox = (CheckBox) convertView.findViewById(ResourceIds.getViewId("cb_discount_selected"));
			holder.subtitleView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_discount_left_day"));
			convertView.setTag(holder);
		} else {
			holder = (CheckableViewHolder) convertView.getTag();
		}
		holder.titleView.setText("￥" + PriceFormatter.format(coupon.getPrice()));
		// Weight is shown as the remaining day count: weight 3 becomes "剩余3天".
		holder.subtitleView.setText("剩余" + coupon.getWeight() + "天");
		// Set on every bind because recycled rows would otherwise keep an old check.
		holder.checkBox.setChecked(position == selectedPosition);
		return convertView;
	}
}
