/*
 * Lists the member's coupons for one status at a time, paged from the coupon-list URL.
 * applySelection marks a tab and requests page 0. requestPage posts the status, page and size
 * along with the session; replies for page 0 go to the pull-down listener and replies for other
 * pages to the pull-up one. handleLoadResult then fills the coupons list that CouponAdapter draws.
 * statusIndex is shared state: it picks the STATUS value that is sent and whether rows show the
 * status image.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.db.orm.SkuInfoBean;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.util.LoginNavigator;
import com.garravik.biz.util.PriceFormatter;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's coupons in three tabs (not used, used, overdue); pull down reloads, pull up loads
 * the next page, through CouponRefreshListener and the CouponPull*Listener replies. Coupon fields go in SkuInfoBean slots as on the write-order page: id in skuId,
 * amount in price, dates in skuName and skuCode, remaining days in weight.
 */
public class MemberCenterCouponPage extends BaseFragment implements View.OnClickListener {

	/**
	 * Index i is the status of tabs[i], so the two arrays must keep the same order.
	 */
	private static final String[] STATUS = { "available", "used", "overdue" };

	private RequestQueue requestQueue;
	private ImageView backButton;
	private TextView[] tabs;
	PullToRefreshListView refreshView;
	/**
	 * Rows as SkuInfoBean objects; only handleLoadResult fills this list, and the adapter reads
	 * it.
	 */
	private final List coupons = new ArrayList();
	private final BaseAdapter adapter = new CouponAdapter();
	private final ArrayCallback selectionCallback = new CouponSelectionListener(this);
	/** The shown tab: the index of its status. */
	int statusIndex = 0;
	/**
	 * The pull-up page count: a pull-down reply resets it to 0, and each pull-up reply that has
	 * coupons raises it by one.
	 */
	int pageIndex = 0;
	/**
	 * The first load of a tab asks for downPageSize coupons.
	 */
	int downPageSize = 5;
	int upPageSize = 5;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_coupon"), null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
		backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
		tabs = new TextView[] { (TextView) getView().findViewById(ResourceIds.getViewId("tv_not_used")),
				(TextView) getView().findViewById(ResourceIds.getViewId("tv_used")),
				(TextView) getView().findViewById(ResourceIds.getViewId("tv_overdued")) };
		refreshView = (PullToRefreshListView) getView().findViewById(ResourceIds.getViewId("pull_listview"));
		backButton.setOnClickListener(this);
		for (TextView tab : tabs) {
			tab.setOnClickListener(this);
		}
		refreshView.setAdapter(adapter);
		refreshView.setMode(Mode.BOTH);
		refreshView.setOnRefreshListener(new CouponRefreshListener(this));
		// The first tab is shown and loaded as soon as the views are wired.
		applySelection(new int[] { 0 });
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack(null);
			return;
		}
		for (int i = 0; i < tabs.length; i++) {
			if (v == tabs[i]) {
				// A tab click goes through the selection callback as a one-element array, the same
				// shape applySelection takes.
				selectionCallback.onResult(new int[] { i });
			}
		}
	}

	/** Shows the tab at selection[0] and loads its first page. */
	void applySelection(int[] selection) {
		statusIndex = selection[0];
		for (int i = 0; i < tabs.length; i++) {
			tabs[i].setSelected(i == statusIndex);
			// The selected tab gets the highlight colour and the other tabs the plain one.
			tabs[i].setTextColor(i == statusIndex ? 0xFFFF6344 : 0xFF333333);
		}
		requestPage(statusIndex, 0, downPageSize);
	}

	void requestPage(int status, int page, int size) {
		// With no network only a toast is shown and no request is queued, so the list keeps what
		// it had.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			Map params = new HashMap();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("status", STATUS[status]);
			params.put("page_idx", String.valueOf(page));
			params.put("page_size", String.valueOf(size));
			// Page 0 counts as a reload, so its reply replaces the list; a reply for any other
			// page is appended.
			requestQueue.add(new PostRequest(params, AppConfig.couponListUrl, page == 0 ? new CouponPullDownListener(this)
					: new CouponPullUpListener(this), new CouponPullErrorListener(this)));
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/** A pull-down reply replaces the list; a pull-up one is added, and counts only when it has coupons. */
	void handleLoadResult(String response, RefreshDirection direction) {
		try {
			JSONObject object = new JSONObject(response);
			// A missing statusCode, data or coupons key throws JSONException, which is only
			// printed and leaves the list as it was.
			String statusCode = object.getString("statusCode");
			if (TextUtils.equals(statusCode, "200")) {
				JSONArray array = object.getJSONObject("data").getJSONArray("coupons");
				if (direction == RefreshDirection.DOWN) {
					coupons.clear();
					pageIndex = 0;
				} else if (array.length() > 0) {
					// Example: pageIndex 1 and a pull-up reply with 5 coupons make it 2; an empty
					// reply leaves it at 1.
					pageIndex++;
				}
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					SkuInfoBean coupon = new SkuInfoBean();
					coupon.setSkuId(obj.optLong("coupon_id"));
					coupon.setPrice(obj.optDouble("money"));
					coupon.setSkuName(obj.optString("start_date"));
					coupon.setSkuCode(obj.optString("end_date"));
					// Missing fields take the opt defaults: 0 for the id and the days, NaN for the
					// amount, an empty string for the dates.
					coupon.setWeight(obj.optInt("left_day"));
					coupons.add(coupon);
				}
				adapter.notifyDataSetChanged();
			} else if (TextUtils.equals(statusCode, "1001")) {
				// Status 1001 opens the login page instead of showing the server message.
				LoginNavigator.navigateToLogin(getActivity());
			} else {
				ToastUtils.show(getActivity(), object.getString("statusMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private class CouponAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return coupons.size();
		}

		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are positions, so they change when the list is reloaded.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused when one is given, so every field below is set on each call
			// to overwrite the old row's text.
			View view = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(
					ResourceIds.getLayoutId("member_center_coupon_item"), parent, false);
			SkuInfoBean coupon = (SkuInfoBean) coupons.get(position);
			((TextView) view.findViewById(ResourceIds.getViewId("tv_coupon_value"))).setText("￥"
					+ PriceFormatter.format(coupon.getPrice()));
			((TextView) view.findViewById(ResourceIds.getViewId("tv_coupon_des"))).setText("剩余" + coupon.getWeight() + "天");
			((TextView) view.findViewById(ResourceIds.getViewId("tv_coupon_begin"))).setText("开始：" + coupon.getSkuName());
			((TextView) view.findViewById(ResourceIds.getViewId("tv_coupon_end"))).setText("结束：" + coupon.getSkuCode());
			// The status image shows only on the first tab; INVISIBLE keeps the image's space in
			// the row.
			view.findViewById(ResourceIds.getViewId("img_coupon_statu")).setVisibility(
					statusIndex == 0 ? View.VISIBLE : View.INVISIBLE);
			return view;
		}
	}
}
