/*
 * Lists the signed-in member's receiver addresses and keeps the list in step with the server.
 * loadAddresses posts the session id and platform, and handleAddressList turns the reply's data
 * array into AddressBean rows in the shared addresses list, which the inner adapter reads
 * directly. The list loads once the view is ready and again each time onPageResult runs. Under the
 * shop_order_select_address tag a row tap closes the page with that row's bundle; under any other
 * tag a tap does nothing.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.db.orm.AddressBean;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.util.LoginNavigator;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's receiver addresses, with a button that adds one. Opened as
 * "shop_order_select_address" it also picks one: tapping a row goes back with its fields.
 */
public class MemberCenterPersonalDataAddressPage extends BaseFragment
		implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Set in onActivityCreated, so loadAddresses must not run before then.
	 */
	private RequestQueue requestQueue;
	private ImageView backButton;
	private RelativeLayout addLayout;
	private ListView addressList;
	/**
	 * Only handleAddressList writes this list, and the adapter reads it directly. Any other change
	 * must be followed by notifyDataSetChanged, or the ListView draws stale rows.
	 */
	private final List addresses = new ArrayList();
	/**
	 * Built at field initialisation, so it already exists when onActivityCreated attaches it to
	 * the ListView.
	 */
	private final BaseAdapter adapter = new AddressAdapter();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_personal_data_address"), null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestQueue = RequestQueueProvider.getRequestQueue(getActivity().getApplicationContext());
		backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
		addLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_add_address"));
		addressList = (ListView) getView().findViewById(ResourceIds.getViewId("lv_address"));
		backButton.setOnClickListener(this);
		addLayout.setOnClickListener(this);
		addressList.setAdapter(adapter);
		addressList.setOnItemClickListener(this);
		// Runs after the adapter is attached, so the first reply has a visible list to fill.
		loadAddresses();
	}

	/** The add-address page comes back with a result once it has saved one. */
	@Override
	public void onPageResult(Bundle result) {
		// The result bundle is ignored; any returning page triggers a full reload from the server.
		loadAddresses();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack(null);
		} else if (v == addLayout) {
			openPage("member_center_personal_data_add_address", null, false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getTag is the fragment's tag. position indexes addresses directly, which matches the
		// adapter because getItem reads the same list in the same order.
		if (TextUtils.equals(getTag(), "shop_order_select_address")) {
			goBack(((AddressBean) addresses.get(position)).toBundle());
		}
	}

	private void loadAddresses() {
		// When offline only a toast is shown. No request is made, so the list keeps what it last
		// held.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			Map params = new HashMap();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			requestQueue.add(new PostRequest(params, AppConfig.addressListUrl, new Response.Listener() {
				@Override
				public void onResponse(Object response) {
					// Volley hands the body over as an Object; this path casts it to String before
					// parsing.
					handleAddressList((String) response);
				}
			}, new Response.ErrorListener() {
				// A failed request does nothing here, so the rows already shown stay as they are.
				@Override
				public void onErrorResponse(VolleyError error) {
				}
			}));
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Parses a reply such as {"statusCode":"200","data":[…]}. A missing statusCode, or a missing
	 * data array on 200, throws JSONException before the clear, so the old rows survive and the
	 * error is only printed. Missing row fields become 0 for address_id and "" for strings,
	 * because opt* is used.
	 */
	void handleAddressList(String response) {
		try {
			JSONObject object = new JSONObject(response);
			String statusCode = object.getString("statusCode");
			if (TextUtils.equals(statusCode, "200")) {
				JSONArray array = object.getJSONArray("data");
				// Cleared only after the data array was found, so a reply without data never
				// empties the list.
				addresses.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					AddressBean address = new AddressBean();
					address.setAddressId(obj.optLong("address_id"));
					address.setProvinceName(obj.optString("province_name"));
					address.setCityName(obj.optString("city_name"));
					address.setCountyName(obj.optString("county_name"));
					address.setAddress(obj.optString("address"));
					address.setReceiverName(obj.optString("receiver_name"));
					address.setReceiverMobile(obj.optString("receiver_mobile"));
					// Kept as a string; the adapter treats exactly "1" as the default address.
					address.setDefaultTag(obj.optString("default_tag"));
					addresses.add(address);
				}
				// One notify after the whole loop redraws all rows at once.
				adapter.notifyDataSetChanged();
			} else if (TextUtils.equals(statusCode, "1001")) {
				LoginNavigator.navigateToLogin(getActivity());
			} else {
				ToastUtils.show(getActivity(), object.getString("statusMsg"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders rows straight from the enclosing fragment's addresses list and uses the position as
	 * the id.
	 */
	private class AddressAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return addresses.size();
		}

		@Override
		public Object getItem(int position) {
			return addresses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses convertView when given. Otherwise it inflates against parent without
			// attaching, so the row gets the ListView's layout params.
			View view = convertView != null ? convertView : LayoutInflater.from(getActivity()).inflate(
					ResourceIds.getLayoutId("member_center_personal_data_address_item"), parent, false);
			// The address line joins province, city, county and street with no separator: "A",
			// "B", "C", "12 Road" shows as "ABC12 Road".
			AddressBean address = (AddressBean) addresses.get(position);
			((TextView) view.findViewById(ResourceIds.getViewId("tv_person_name"))).setText(address.getReceiverName());
			((TextView) view.findViewById(ResourceIds.getViewId("tv_person_mobile"))).setText(address.getReceiverMobile());
			((TextView) view.findViewById(ResourceIds.getViewId("tv_person_address"))).setText(address.getProvinceName()
					+ address.getCityName() + address.getCountyName() + address.getAddress());
			// Both branches are set because rows are recycled. Only the exact value "1" shows the
			// marker; "", "0" or anything else hides it.
			view.findViewById(ResourceIds.getViewId("tv_normal")).setVisibility(
					"1".equals(address.getDefaultTag()) ? View.VISIBLE : View.GONE);
			return view;
		}
	}
}
