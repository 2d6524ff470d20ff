/*
 * Shows the member center: avatar, nickname and phone from AppConfig.currentMember, badges with
 * order counts per status, and entries that open other pages. onActivityCreated gets the shared
 * request queue and image loader, binds the views and makes this fragment their click listener. It
 * then calls refreshUserInfo, which fills the header and queues a PostRequest for order counts.
 * OrderCountListener hands the reply to handleOrderResponse, which fills orderCounts and calls
 * updateOrderCounts to draw the badges. Showing or hiding the fragment repeats the refresh, and
 * onClick dispatches clicks by view identity.
 */
package com.garravik.biz.page;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.util.LoginNavigator;
import com.garravik.commonui.widget.CircleImageView;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberCenterFragment extends BaseFragment implements View.OnClickListener {

	private TextView nickname;
	private CircleImageView avatar;
	private ImageView enterPersonalIcon;
	/**
	 * Shared Volley queue from RequestQueueProvider, set in onActivityCreated; order count
	 * requests are added to it.
	 */
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	// 个人中心
	private LinearLayout personalLayout;
	// 查看订单
	private RelativeLayout seeOrderLayout;
	// 待付款
	private RelativeLayout payLayout;
	// 待评价
	private RelativeLayout evaluateLayout;
	// 待收货
	private RelativeLayout receiverLayout;
	// 待配送
	private RelativeLayout deliverLayout;
	// 待付款的数量显示
	private TextView payCount;
	// 待配送的数量显示
	private TextView deliverCount;
	// 待收货的数量显示
	private TextView receiverCount;
	// 待评价的数量显示
	private TextView evaluateCount;
	// 呼叫电话
	private TextView callPhoneView;
	// 帮助
	private TextView helpView;
	private TextView topicView;
	private TextView serverView;
	// 消息
	private TextView messageView;
	// 优惠券
	private TextView couponView;
	private TextView educationView;
	// 关于我们
	private TextView aboutUsView;
	// 用户电话组件
	private TextView phoneView;
	/**
	 * Order counts by badge: key 1 paying, 2 shipping, 3 receipting, 4 evaluating. The map stays
	 * null until the first reply with statusCode 200 and is replaced on each such reply.
	 */
	private HashMap orderCounts;
	/**
	 * Both listeners are created once with the fragment and reused for every order count request;
	 * the success listener forwards to handleOrderResponse.
	 */
	private Response.Listener successListener = new OrderCountListener(this);
	private Response.ErrorListener errorListener = new OrderCountErrorListener(this);

	@SuppressLint("NewApi")
	private void updateOrderCounts() {
		Integer payCountNum = (Integer) orderCounts.get(1);
		if (payCountNum.intValue() > 0) {
			payCount.setVisibility(View.VISIBLE);
			payCount.setText("" + payCountNum);
			// Only the pay badge gets this colour filter on its background drawable.
			Drawable background = payCount.getBackground();
			background.setColorFilter(Color.BLACK, PorterDuff.Mode.LIGHTEN);
		} else {
			payCount.setVisibility(View.INVISIBLE);
		}
		Integer deliverCountNum = (Integer) orderCounts.get(2);
		if (deliverCountNum.intValue() > 0) {
			deliverCount.setVisibility(View.VISIBLE);
			deliverCount.setText("" + deliverCountNum);
		} else {
			deliverCount.setVisibility(View.INVISIBLE);
		}
		Integer receiverCountNum = (Integer) orderCounts.get(3);
		if (receiverCountNum.intValue() > 0) {
			receiverCount.setVisibility(View.VISIBLE);
			receiverCount.setText("" + receiverCountNum);
		} else {
			receiverCount.setVisibility(View.INVISIBLE);
		}
		Integer evaluateCountNum = (Integer) orderCounts.get(4);
		if (evaluateCountNum.intValue() > 0) {
			evaluateCount.setVisibility(View.VISIBLE);
			evaluateCount.setText("" + evaluateCountNum);
		} else {
			evaluateCount.setVisibility(View.INVISIBLE);
		}
	}

	private void refreshUserInfo() {
		// When the avatar URL is empty, the image view is left as it was.
		if (!TextUtils.isEmpty(AppConfig.currentMember.getAvatar())) {
			imageLoader.displayImage(AppConfig.currentMember.getAvatar(), avatar);
		}
		// An empty nickname or phone falls back to fixed placeholder text.
		if (!TextUtils.isEmpty(AppConfig.currentMember.getNickName())) {
			nickname.setText(AppConfig.currentMember.getNickName());
		} else {
			nickname.setText("暂无昵称");
		}
		if (!TextUtils.isEmpty(AppConfig.currentMember.getPhone())) {
			phoneView.setText(AppConfig.currentMember.getPhone());
		} else {
			phoneView.setText("130****0000");
		}
		// Every user info refresh also asks for fresh order counts.
		requestOrderCounts();
	}

	private void requestOrderCounts() {
		// Without a network only a toast is shown and no request is queued, so the badges keep
		// their previous values.
		boolean networkAvailable = NetworkUtils.isNetworkAvailable(getActivity());
		if (networkAvailable) {
			String url = AppConfig.orderCountUrl;
			Map map = new HashMap();
			// The request body carries the member's session id and the platform tag from
			// AppConfig.
			map.put("session_id", AppConfig.currentMember.getSessionId());
			map.put("platform", AppConfig.platform);
			PostRequest postRequest = new PostRequest(map, url, successListener, errorListener);
			requestQueue.add(postRequest);
		} else {
			ToastUtils.showToast(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request queue is obtained with the application context rather than the activity.
		Context appContext = getActivity().getApplicationContext();
		requestQueue = RequestQueueProvider.getRequestQueue(appContext);
		imageLoader = ImageLoader.getInstance();
		// Views must be bound before listeners are attached and before refreshUserInfo writes to
		// them.
		bindViews();
		bindClickListeners();
		refreshUserInfo();
	}

	private void bindClickListeners() {
		// Each listed view sends its clicks to onClick below, which tells them apart by reference.
		personalLayout.setOnClickListener(this);
		seeOrderLayout.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		receiverLayout.setOnClickListener(this);
		deliverLayout.setOnClickListener(this);
		couponView.setOnClickListener(this);
		educationView.setOnClickListener(this);
		aboutUsView.setOnClickListener(this);
		evaluateLayout.setOnClickListener(this);
		callPhoneView.setOnClickListener(this);
		helpView.setOnClickListener(this);
		messageView.setOnClickListener(this);
		serverView.setOnClickListener(this);
		topicView.setOnClickListener(this);
	}

	private void bindViews() {
		nickname = (TextView) getView().findViewById(ResourceIds.getViewId("tv_user_name"));
		avatar = (CircleImageView) getView().findViewById(ResourceIds.getViewId("iv_user_header"));
		enterPersonalIcon = (ImageView) getView().findViewById(ResourceIds.getViewId("img_enter_personal"));
		personalLayout = (LinearLayout) getView().findViewById(ResourceIds.getViewId("ll_personal"));
		seeOrderLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_see_order"));
		payLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_pay"));
		deliverLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_deliver"));
		receiverLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_receiver"));
		evaluateLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_eveluate"));
		evaluateCount = (TextView) getView().findViewById(ResourceIds.getViewId("tv_eveluate_count"));
		receiverCount = (TextView) getView().findViewById(ResourceIds.getViewId("tv_receiver_count"));
		deliverCount = (TextView) getView().findViewById(ResourceIds.getViewId("tv_deliver_count"));
		payCount = (TextView) getView().findViewById(ResourceIds.getViewId("tv_pay_count"));
		educationView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_education"));
		couponView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_counple"));
		messageView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_message"));
		serverView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_server"));
		topicView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_topic"));
		helpView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_help"));
		callPhoneView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_callphone"));
		aboutUsView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_abountus"));
		phoneView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_user_phone"));
	}

	/**
	 * Parses a reply shaped as {statusCode, statusMsg, data:[{order_status, order_cnt}]}. Status
	 * 200 rebuilds orderCounts and redraws the badges, 1001 opens the login screen, and any other
	 * code leaves everything unchanged.
	 */
	protected void handleOrderResponse(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			String statusCode = jsonObject.getString("statusCode");
			// The message is not used, but getString throws when the key is missing, so such a
			// reply ends in the catch below.
			jsonObject.getString("statusMsg");
			if (statusCode.equals("200")) {
				// A fresh map seeded with zeros means that a status absent from data shows no
				// badge instead of an old count.
				this.orderCounts = new HashMap();
				orderCounts.put(1, Integer.valueOf(0));
				orderCounts.put(2, Integer.valueOf(0));
				orderCounts.put(3, Integer.valueOf(0));
				orderCounts.put(4, Integer.valueOf(0));
				JSONArray data = jsonObject.getJSONArray("data");
				if (data != null && data.length() > 0) {
					for (int i = 0; i < data.length(); i++) {
						// All four badges are hidden here; updateOrderCounts afterwards sets each
						// badge's visibility again.
						payCount.setVisibility(View.INVISIBLE);
						deliverCount.setVisibility(View.INVISIBLE);
						receiverCount.setVisibility(View.INVISIBLE);
						evaluateCount.setVisibility(View.INVISIBLE);
						JSONObject obj = (JSONObject) data.get(i);
						// Entries without order_status or order_cnt, or with any other status, are
						// skipped, and a repeated status keeps the last count. Example: data
						// [{order_status: shipping, order_cnt: 2}] gives key 2 = 2 and zeros
						// elsewhere, so only the deliver badge shows "2".
						if (obj.has("order_status")) {
							String status = obj.getString("order_status");
							if (status.equals("paying")) {
								if (obj.has("order_cnt")) {
									int count = obj.getInt("order_cnt");
									orderCounts.put(1, count);
								}
							} else if (status.equals("shipping")) {
								if (obj.has("order_cnt")) {
									int count = obj.getInt("order_cnt");
									orderCounts.put(2, count);
								}
							} else if (status.equals("receipting")) {
								if (obj.has("order_cnt")) {
									int count = obj.getInt("order_cnt");
									orderCounts.put(3, count);
								}
							} else if (status.equals("evaluating")) {
								if (obj.has("order_cnt")) {
									int count = obj.getInt("order_cnt");
									orderCounts.put(4, count);
								}
							}
						}
					}
				}
				updateOrderCounts();
			} else if (statusCode.equals("1001")) {
				LoginNavigator.navigateToLogin(getActivity());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Order pages get a position: 0 for all orders, then 1 to 4 for pay, deliver, receiver and
		// evaluate, the same order as the orderCounts keys.
		if (v == personalLayout) {
			openPage("member_center_personal_data", null, false);
		} else if (v == seeOrderLayout) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", 0);
			openPage("member_center_order", bundle, false);
		} else if (v == payLayout) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", 1);
			openPage("member_center_order", bundle, false);
		} else if (v == deliverLayout) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", 2);
			openPage("member_center_order", bundle, false);
		} else if (v == evaluateLayout) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", 4);
			openPage("member_center_order", bundle, false);
		} else if (v == receiverLayout) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", 3);
			openPage("member_center_order", bundle, false);
		} else if (v == aboutUsView) {
			openPage("member_center_abount_us", null, false);
		} else if (v == callPhoneView) {
			// Calling asks for confirmation first: the negative button only closes the dialog, and
			// the positive one opens the dialer through CallDialogListener.
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle("提示框");
			builder.setMessage("确定要拨打电话:4000000000吗？");
			builder.setNegativeButton("取消", new CancelDialogListener(this));
			builder.setPositiveButton("确定", new CallDialogListener(this));
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		} else if (v == couponView) {
			openPage("member_center_coupon", null, false);
		} else if (v == educationView) {
			openPage("member_center_information", null, true);
		} else if (v == helpView) {
			openPage("member_center_help", null, false);
		} else if (v == messageView) {
			openPage("member_news", null, false);
		} else if (v == serverView) {
			openPage("member_center_server", null, false);
		} else if (v == topicView) {
			// The forum page receives the current member's id under member_id.
			Bundle bundle = new Bundle();
			bundle.putLong("member_id", AppConfig.currentMember.getMemberId());
			openPage("bbs", bundle, true);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent; bindViews looks up its views later, once
		// getView() returns it.
		return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center"), null);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		refreshUserInfo();
		requestOrderCounts();
	}
}
