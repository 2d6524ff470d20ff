/*
 * Shows an order's price, lets the member choose the ZFB or WX row, and asks the server to sign
 * the order. selectPayType keeps the payType field and both check icons in step. requestPay sends
 * a request only for ZFB; WX ends in a toast. showPayResult reads the reply: on 200 it wraps
 * data.pay_info in a PairBean and starts AlipayTask on a new thread, 1001 opens login, and other
 * codes show statusMsg.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.db.orm.PairBean;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.util.LoginNavigator;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pays an order ("order_id" and the shown "price" as Strings): the server signs the order for
 * the chosen channel, and Alipay's PayTask runs it on its own thread; PayResultHandler shows the
 * outcome.
 */
public class OrderPayPage extends BaseFragment implements View.OnClickListener {

	private String orderId;
	private String price;
	/**
	 * Starts as ZFB, so pressing pay without touching either row requests ZFB.
	 */
	private PayType payType = PayType.ZFB;
	/**
	 * Package-visible and created in onActivityCreated; it is null before that.
	 */
	Handler payHandler;
	private RequestQueue requestQueue;

	private ImageView backButton;
	private TextView payButton;
	private TextView priceView;
	private LinearLayout zfbLayout;
	private LinearLayout wxLayout;
	private ImageView zfbCheckIcon;
	private ImageView wxCheckIcon;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("order_pay"), null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
		payHandler = new PayResultHandler(getActivity());
		// Without arguments orderId and price stay null, and string concatenation then shows the
		// price as "￥null".
		if (getArguments() != null) {
			orderId = getArguments().getString("order_id");
			price = getArguments().getString("price");
		}
		backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
		payButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_order_pay"));
		priceView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_price"));
		zfbLayout = (LinearLayout) getView().findViewById(ResourceIds.getViewId("ll_zfb"));
		wxLayout = (LinearLayout) getView().findViewById(ResourceIds.getViewId("ll_wx"));
		zfbCheckIcon = (ImageView) getView().findViewById(ResourceIds.getViewId("iv_zfb"));
		wxCheckIcon = (ImageView) getView().findViewById(ResourceIds.getViewId("iv_wx"));
		// The price string is shown exactly as passed in, with no formatting.
		priceView.setText("￥" + price);
		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		zfbLayout.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack(null);
		} else if (v == zfbLayout) {
			selectPayType(PayType.ZFB);
		} else if (v == wxLayout) {
			selectPayType(PayType.WX);
		} else if (v == payButton) {
			requestPay();
		}
	}

	private void selectPayType(PayType type) {
		payType = type;
		// Both icons are set on every call, so exactly one shows as checked after any selection.
		zfbCheckIcon.setBackgroundResource(ResourceIds.getDrawableId(type == PayType.ZFB ? "cart_checked" : "cart_unchecked"));
		wxCheckIcon.setBackgroundResource(ResourceIds.getDrawableId(type == PayType.WX ? "cart_checked" : "cart_unchecked"));
	}

	/** Asks the server for the signed order of the chosen channel; only Alipay can pay here. */
	private void requestPay() {
		// Checked before the network test, so choosing WX never sends a request even when online.
		if (payType != PayType.ZFB) {
			ToastUtils.show(getActivity(), "暂不支持微信支付");
		} else if (NetworkUtils.isNetworkAvailable(getActivity())) {
			Map params = new HashMap();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("order_id", orderId);
			// name() sends the constant's identifier, for example "ZFB".
			params.put("pay_type", payType.name());
			// Fresh listeners per request, each holding this fragment.
			requestQueue.add(new PostRequest(params, AppConfig.orderPayUrl, new PayResponseListener(this),
					new PayErrorListener(this)));
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/** Takes the server's answer to the pay request and hands the signed order to Alipay. */
	void showPayResult(String raw) {
		try {
			JSONObject response = new JSONObject(raw);
			String statusCode = response.getString("statusCode");
			if (TextUtils.equals(statusCode, "200")) {
				PairBean pair = new PairBean();
				// The PairBean's key carries the pay_info string. A missing data object or
				// pay_info throws JSONException, which is caught below.
				pair.setKey(response.getJSONObject("data").getString("pay_info"));
				// Starts a new thread for every 200 reply, so the payment work runs off the thread
				// that delivered the response.
				new Thread(new AlipayTask(this, pair)).start();
			} else if (TextUtils.equals(statusCode, "1001")) {
				LoginNavigator.navigateToLogin(getActivity());
			} else {
				ToastUtils.show(getActivity(), response.getString("statusMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
