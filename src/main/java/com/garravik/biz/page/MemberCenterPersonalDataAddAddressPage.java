/*
 * Collects a receiver address and saves it to the server. Province and city are chosen from
 * string-array resources shown in a NumberPicker dialog, and the city list is picked by the
 * province's position; the other fields are typed. On confirm, saveAddress checks the required
 * fields and the network, then posts the address with the session to save_address.
 * handleSaveResponse then goes back with the refresh flag, opens the login page, or shows the
 * server's message.
 */
package com.garravik.biz.page;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.db.model.WheelItem;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.page.adapter.WheelTextAdapter;
import com.garravik.biz.page.wheel.WheelAdapter;
import com.garravik.biz.util.LoginNavigator;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds a receiver address: province and city are picked on a wheel, the rest is typed. Goes back
 * with {"refresh": true} once the server has saved it.
 */
public class MemberCenterPersonalDataAddAddressPage extends BaseFragment implements View.OnClickListener {

	private RequestQueue requestQueue;
	private ImageView backButton;
	private TextView cancelView;
	private TextView sureView;
	private EditText nameInput;
	private EditText mobileInput;
	private EditText provinceInput;
	private EditText cityInput;
	private EditText countyInput;
	private EditText detailInput;
	private CheckBox defaultCheck;
	/**
	 * Position of the chosen province in address_provinces; it stays -1 until a province is
	 * confirmed, and while it is -1 the city wheel cannot open.
	 */
	private int provinceIndex = -1;

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_personal_data_add_address"), null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
		backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("iv_left_back"));
		cancelView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_cancel"));
		sureView = (TextView) getView().findViewById(ResourceIds.getViewId("tv_sure"));
		nameInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_receive_username"));
		mobileInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_receive_mobile"));
		provinceInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_receive_province"));
		cityInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_receive_city"));
		countyInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_receive_area"));
		detailInput = (EditText) getView().findViewById(ResourceIds.getViewId("et_receive_detail_address"));
		defaultCheck = (CheckBox) getView().findViewById(ResourceIds.getViewId("ck_moren_address"));
		backButton.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		sureView.setOnClickListener(this);
		provinceInput.setOnClickListener(this);
		cityInput.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == backButton || v == cancelView) {
			goBack(null);
		} else if (v == provinceInput) {
			showWheel(provinceInput, "address_provinces");
		} else if (v == cityInput) {
			// Cities depend on the province, so the city wheel stays closed until a province is
			// picked.
			if (provinceIndex < 0) {
				ToastUtils.show(getActivity(), "请先选择省份");
			} else {
				// Example: confirming the third province sets provinceIndex to 2, so this opens
				// the array address_cities_2.
				showWheel(cityInput, "address_cities_" + provinceIndex);
			}
		} else if (v == sureView) {
			saveAddress();
		}
	}

	/** Shows the names of a string-array on a wheel; confirming puts the chosen one in target. */
	private void showWheel(final EditText target, String arrayName) {
		// The array is looked up by name at run time in the app's package, so the resource names
		// must match the strings built in onClick.
		String[] names = getResources().getStringArray(
				getResources().getIdentifier(arrayName, "array", getActivity().getPackageName()));
		List items = new ArrayList();
		for (String name : names) {
			items.add(new WheelItem(name));
		}
		// The picker texts are taken from the adapter in its order, so picker value i shows item
		// i.
		final WheelAdapter adapter = new WheelTextAdapter(items);
		final Dialog dialog = new Dialog(getActivity());
		dialog.setContentView(ResourceIds.getLayoutId("member_address_wheel"));
		final NumberPicker wheel = (NumberPicker) dialog.findViewById(ResourceIds.getViewId("x_wheel"));
		String[] texts = new String[adapter.getItemsCount()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = adapter.getItemText(i);
		}
		// A minimum of 0 and a maximum of length - 1 make the picker's value a direct index into
		// the adapter.
		wheel.setMinValue(0);
		wheel.setMaxValue(texts.length - 1);
		wheel.setDisplayedValues(texts);
		// Cancel only dismisses the dialog; the target field keeps its previous text.
		dialog.findViewById(ResourceIds.getViewId("cancel_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.findViewById(ResourceIds.getViewId("ok_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				target.setText(adapter.getItemText(wheel.getValue()));
				if (target == provinceInput) {
					// A new province makes the old city wrong, so the city field is cleared and
					// must be picked again from the new list.
					provinceIndex = wheel.getValue();
					cityInput.setText("");
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void saveAddress() {
		String name = nameInput.getText().toString().trim();
		String mobile = mobileInput.getText().toString().trim();
		// Province and city are read without trimming.
		String province = provinceInput.getText().toString();
		String city = cityInput.getText().toString();
		String county = countyInput.getText().toString().trim();
		String detail = detailInput.getText().toString().trim();
		// County is the one field that may be empty; it is still sent, as an empty string.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(mobile) || TextUtils.isEmpty(province)
				|| TextUtils.isEmpty(city) || TextUtils.isEmpty(detail)) {
			ToastUtils.show(getActivity(), "请填写完整的收货信息");
			return;
		}
		// Validation runs before the network check, so an incomplete form gets that message even
		// when offline.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
			return;
		}
		Map params = new HashMap();
		params.put("session_id", AppConfig.currentMember.getSessionId());
		params.put("platform", AppConfig.platform);
		params.put("receiver_name", name);
		params.put("receiver_mobile", mobile);
		params.put("province_name", province);
		params.put("city_name", city);
		params.put("county_name", county);
		params.put("address", detail);
		params.put("default_tag", defaultCheck.isChecked() ? "1" : "0");
		// The URL is built from baseUrl at call time, so it follows any later setBaseUrl call.
		requestQueue.add(new PostRequest(params, AppConfig.baseUrl + "/api/v1/member/save_address",
				new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						handleSaveResponse((String) response);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}));
	}

	void handleSaveResponse(String response) {
		try {
			JSONObject object = new JSONObject(response);
			// A reply without statusCode throws JSONException, which is only printed, and the page
			// stays open.
			String statusCode = object.getString("statusCode");
			if (TextUtils.equals(statusCode, "200")) {
				ToastUtils.show(getActivity(), "保存成功");
				Bundle result = new Bundle();
				result.putBoolean("refresh", true);
				goBack(result);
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
}
