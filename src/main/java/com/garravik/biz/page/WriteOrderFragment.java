/*
 * Drives an order-confirmation screen for one goods item whose id, picture, attributes, count and
 * price arrive as fragment arguments. onActivityCreated shows the item and queues POSTs for the
 * address count and available coupons; small listener classes route each response string back to a
 * parse method here. The address chain runs parseAddressCount, updateAddressView, loadAddressList
 * and parseAddresses to showAddress, which sets addressId; onPageResult can also supply an
 * address. A coupon tapped in the bottom dialog sets selectedCouponId and lowers the shown total,
 * and confirming posts the order and opens order_pay when an order id returns.
 */
package com.garravik.biz.page;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garravik.biz.config.AppConfig;
import com.garravik.biz.db.orm.AddressBean;
import com.garravik.biz.db.orm.SkuInfoBean;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.page.adapter.DiscountAdapter;
import com.garravik.biz.util.PriceFormatter;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own click listener: onClick compares the tapped view by identity against the
 * six views wired in bindClickListeners and the dialog's no-coupon text.
 */
public class WriteOrderFragment extends BaseFragment implements
		View.OnClickListener {
	private ImageLoader imageLoader;
	private String goodsPic = "";
	/**
	 * Keeps 0 when goods_attrs_id is absent from the arguments; posted as goods_attr_id.
	 */
	private long goodsAttrsId;
	private String goodsId;
	private String goodsAttrsName = "";
	private String goodsName = "";
	/**
	 * goodsCount and goodsPrice keep 0 when their arguments are missing, so every computed total
	 * is then 0 minus any discount.
	 */
	private int goodsCount = 0;
	private double goodsPrice = 0;
	/**
	 * Built with the fragment; DiscountItemClickListener sends it message 100 to close
	 * discountDialog.
	 */
	Handler dismissHandler = new DismissHandler(this);
	/**
	 * -1 means no address chosen. Only showAddress sets a real id, and requestOrder refuses to
	 * post while it is -1.
	 */
	private long addressId = -1;
	/**
	 * Cleared and refilled by parseAddresses, which shows only its first entry.
	 */
	private List addresses = new ArrayList();
	/**
	 * Last address_cnt received; a 200 reply without that key leaves the previous value, starting
	 * from 0.
	 */
	private int addressCount = 0;
	/**
	 * Holds ZFB or WX, switched by selectPayment; starts as ZFB to match the initially checked
	 * option.
	 */
	private String paymentType = "ZFB";
	/**
	 * -1 when no coupon is applied; requestOrder posts this value as coupon_id either way.
	 */
	long selectedCouponId = -1;
	/**
	 * Set from order_id in parseOrderResult; a returned -1 is treated as a failed order.
	 */
	private long orderId = -1;
	/**
	 * Coupon picked in the dialog, or null after the no-coupon option; package-private so
	 * DiscountItemClickListener can set it.
	 */
	SkuInfoBean selectedDiscount;
	/** 手动创建，自定义尺寸 */
	Dialog discountDialog;
	/** 自定义界面控件 */
	private ListView discountListView;
	/**
	 * Filled by parseCoupons, which appends without clearing; showDiscountDialog checks its size
	 * to choose between a toast and the dialog.
	 */
	private List coupons = new ArrayList();
	private ImageView backButton;
	private LinearLayout messageLayout;
	private RelativeLayout addressLayout;
	private TextView selectAddressText;
	private LinearLayout receiverLayout;
	private TextView receiverNameText;
	private TextView receiverPhoneText;
	private TextView receiverAddressText;
	private ImageView productIcon;
	private TextView productTitleText;
	private TextView productPropertiesText;
	private TextView productPriceText;
	private TextView productCountText;
	private EditText messageInput;
	/** 优惠券 */
	private RelativeLayout couponLayout;
	/**
	 * Package-private so DiscountItemClickListener can write the applied-coupon label.
	 */
	TextView discountText;
	private RelativeLayout zfbLayout;
	private ImageView zfbIcon;
	private ImageView wxIcon;
	private RelativeLayout wxLayout;
	private TextView goodsTotalText;
	private TextView confirmButton;
	private TextView totalPriceText;
	private TextView servicePriceText;
	private TextView noDiscountText;
	/**
	 * Created only on the first showDiscountDialog call, so it is null until the dialog has been
	 * opened once; DiscountItemClickListener reads it.
	 */
	com.garravik.biz.page.adapter.DiscountAdapter discountAdapter;
	/**
	 * Obtained in onActivityCreated; every load and order method adds to it, so none of them may
	 * run earlier.
	 */
	private com.android.volley.RequestQueue requestQueue;
	/**
	 * Each callback is built once with this fragment and reused for every request of its kind;
	 * each success listener casts the response to String before parsing.
	 */
	private com.android.volley.Response.Listener orderCallback = new OrderResultListener(this);
	private com.android.volley.Response.Listener couponListCallback = new CouponListListener(this);
	private com.android.volley.Response.Listener addressListCallback = new AddressListListener(this);
	private com.android.volley.Response.Listener addressCountCallback = new AddressCountListener(this);
	private com.android.volley.Response.ErrorListener errorCallback = new WriteOrderErrorListener(this);

	/**
	 * Called once the count arrives. With zero addresses it shows the select prompt; otherwise it
	 * shows the receiver block and fetches the list, whose first entry fills it. Both branches
	 * reset addressId, so ordering is blocked until showAddress supplies an id.
	 */
	private void updateAddressView() {
		if (addressCount < 1) {
			addressId = -1L;
			selectAddressText.setVisibility(View.VISIBLE);
			receiverLayout.setVisibility(View.GONE);
		} else {
			addressId = -1L;
			selectAddressText.setVisibility(View.GONE);
			receiverLayout.setVisibility(View.VISIBLE);
			loadAddressList();

		}
	}

	// 显示商品总价减去优惠金额
	private void updateTotal(double discount) {
		// Example: price 50.0, count 2 and discount 10.0 give 90.0 before PriceFormatter turns it
		// into text.
		double total = (goodsPrice * goodsCount) - discount;
		totalPriceText.setText(PriceFormatter.format(total));
	}

	// 供优惠券列表点击监听器更新总价
	static void applyDiscount(WriteOrderFragment page, double discount) {
		page.updateTotal(discount);
	}

	/**
	 * Compares by identity with the two icons; the chosen one gets cart_checked and the other
	 * cart_unchecked. Any other view leaves both icons and paymentType unchanged.
	 */
	private void selectPayment(ImageView selected) {
		if (selected == zfbIcon) {
			zfbIcon.setBackgroundResource(ResourceIds.getDrawableId("cart_checked"));
			wxIcon.setBackgroundResource(ResourceIds.getDrawableId("cart_unchecked"));
			paymentType = "ZFB";
		} else if (selected == wxIcon) {
			zfbIcon.setBackgroundResource(ResourceIds.getDrawableId("cart_unchecked"));
			wxIcon.setBackgroundResource(ResourceIds.getDrawableId("cart_checked"));
			paymentType = "WX";
		}
	}

	/**
	 * A null address is ignored, leaving the view and addressId as they were. Otherwise it swaps
	 * the prompt for the receiver block and records the id that requestOrder posts.
	 */
	private void showAddress(AddressBean address) {
		if (address != null) {
			selectAddressText.setVisibility(View.GONE);
			receiverLayout.setVisibility(View.VISIBLE);
			addressId = address.getAddressId();
			receiverPhoneText.setText("手机号码：" + address.getReceiverMobile());
			receiverNameText.setText("收件人：" + address.getReceiverName());
			// Province, city, county and detail are concatenated with no separator between them.
			receiverAddressText.setText("收件地址：" + address.getProvinceName()
					+ address.getCityName() + address.getCountyName() + address.getAddress());
		}
	}

	/**
	 * Requests available coupons, first page only (page_idx 0); the reply reaches parseCoupons
	 * through CouponListListener. Without network it only toasts and sends nothing.
	 */
	private void loadCoupons() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.couponListUrl;
			Map params = new HashMap();
			// AppConfig.currentMember must already be set, or getSessionId() throws
			// NullPointerException; the same holds in every request builder here.
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("status", "available");
			params.put("page_idx", "0");
			PostRequest request = new PostRequest(params, url,
					couponListCallback, errorCallback);
			requestQueue.add(request);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Fills the product row from the argument values. The first total is price times count with no
	 * discount; updateTotal replaces it when a coupon is chosen or cleared.
	 */
	private void bindGoodsInfo() {
		imageLoader.displayImage(goodsPic, productIcon);
		productTitleText.setText(goodsName);
		productPriceText.setText("￥" + PriceFormatter.format(goodsPrice));
		productPropertiesText.setText("颜色类型:" + goodsAttrsName);
		productCountText.setText("x" + goodsCount);
		goodsTotalText.setText("共计" + goodsCount + "件商品");
		totalPriceText.setText(PriceFormatter.format(goodsPrice * goodsCount));
	}

	/**
	 * First step of the address chain; the reply reaches parseAddressCount through
	 * AddressCountListener. Also rerun by onPageResult when no full address comes back.
	 */
	private void loadAddressCount() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.addressCountUrl;
			Map params = new HashMap();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			PostRequest request = new PostRequest(params, url,
					addressCountCallback, errorCallback);
			requestQueue.add(request);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Called only from updateAddressView when the count is at least 1; the reply reaches
	 * parseAddresses through AddressListListener.
	 */
	private void loadAddressList() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.addressListUrl;
			Map params = new HashMap();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			PostRequest request = new PostRequest(params, url,
					addressListCallback, errorCallback);
			requestQueue.add(request);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Routes all six taps to this fragment's onClick; must run after bindViews, since every field
	 * used here is null before it. The dialog's no-coupon text is wired separately in
	 * showDiscountDialog.
	 */
	private void bindClickListeners() {
		couponLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		wxLayout.setOnClickListener(this);
		zfbLayout.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("shop_write_order"), null);
	}

	/**
	 * Needs the inflated view from onCreateView, so it can only run from onActivityCreated or
	 * later; each id is looked up by name through ResourceIds.
	 */
	private void bindViews() {
		backButton = (ImageView) getView().findViewById(ResourceIds.getViewId("img_back"));
		addressLayout = (RelativeLayout) getView().findViewById(
				ResourceIds.getViewId("rl_address"));
		selectAddressText = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_select_address"));
		receiverLayout = (LinearLayout) getView().findViewById(
				ResourceIds.getViewId("ll_receiver"));
		receiverNameText = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_receiver_name"));
		receiverPhoneText = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_receiver_phone"));
		receiverAddressText = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_receiver_address"));
		productIcon = (ImageView) getView().findViewById(ResourceIds.getViewId("img_prd_icon"));
		productTitleText = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_prd_title"));
		productPropertiesText = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_prd_properties"));
		productPriceText = (TextView) getView().findViewById(ResourceIds.getViewId("tv_prd_price"));
		productCountText = (TextView) getView().findViewById(ResourceIds.getViewId("tv_prd_count"));
		messageInput = (EditText) getView()
				.findViewById(ResourceIds.getViewId("et_buyner_message"));
		couponLayout = (RelativeLayout) getView()
				.findViewById(ResourceIds.getViewId("rl_coupon"));
		discountText = (TextView) getView()
				.findViewById(ResourceIds.getViewId("tv_use_disaccount"));
		zfbLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_zfb"));
		zfbIcon = (ImageView) getView().findViewById(ResourceIds.getViewId("iv_zfb"));
		wxIcon = (ImageView) getView().findViewById(ResourceIds.getViewId("iv_wx"));
		wxLayout = (RelativeLayout) getView().findViewById(ResourceIds.getViewId("rl_wx"));
		goodsTotalText = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_prds_gongji"));
		confirmButton = (TextView) getView().findViewById(ResourceIds.getViewId("tv_confirm"));
		totalPriceText = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_total_price"));
		servicePriceText = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_service_price"));
		messageLayout = (LinearLayout) getView()
				.findViewById(ResourceIds.getViewId("ll_et_message"));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before any load call below, since each of them adds to this queue.
		requestQueue = RequestQueueProvider.getRequestQueue(getActivity()
				.getApplicationContext());
		imageLoader = ImageLoader.getInstance();
		if (getArguments() != null) {
			if (getArguments().containsKey("goods_id")) {
				goodsId = getArguments().getString("goods_id");
			}
			if (getArguments().containsKey("goods_pic")) {
				goodsPic = getArguments().getString("goods_pic");
			}
			if (getArguments().containsKey("goods_attrs_id")) {
				goodsAttrsId = getArguments().getLong("goods_attrs_id");
			}
			if (getArguments().containsKey("goods_attrs_name")) {
				goodsAttrsName = getArguments().getString("goods_attrs_name");
			}
			if (getArguments().containsKey("goods_name")) {
				goodsName = getArguments().getString("goods_name");
			}
			if (getArguments().containsKey("goods_count")) {
				goodsCount = getArguments().getInt("goods_count");
			}
			if (getArguments().containsKey("goods_price")) {
				goodsPrice = getArguments().getDouble("goods_price");
			}

		}
		// Views must be bound before listeners are attached and before bindGoodsInfo writes into
		// them.
		bindViews();
		bindClickListeners();
		// Both requests are asynchronous, so their replies arrive after bindGoodsInfo has already
		// shown the undiscounted total.
		loadAddressCount();
		bindGoodsInfo();
		loadCoupons();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			goBack(null);
		} else if (v == couponLayout) {
			showDiscountDialog();
		} else if (v == addressLayout) {
			// The chosen address returns through onPageResult.
			openPage("shop_order_select_address",null,false);
		} else if (v == confirmButton) {
			submitOrder();
		} else if (v == noDiscountText) {
			// noDiscountText exists only once showDiscountDialog has built the dialog, so this
			// branch can match only then; it clears the coupon and restores the undiscounted
			// total.
			discountText.setText("未使用优惠券");
			selectedDiscount = null;
			selectedCouponId = -1;
			updateTotal(0);
			discountDialog.dismiss();
		} else if (v == wxLayout) {
			selectPayment(wxIcon);
		} else if (v == zfbLayout) {
			selectPayment(zfbIcon);
		}
	}

	/**
	 * Builds the dialog once and reuses it on later calls; coupons is handed to the adapter only
	 * at that first build. With no coupons it toasts instead of showing.
	 */
	private void showDiscountDialog() {
		if (discountDialog == null) {
			discountDialog = new Dialog(getActivity(), ResourceIds.getStyleId("dialog_style"));
			View contentView = View.inflate(getActivity(),
					ResourceIds.getLayoutId("discount_view"), null);
			discountListView = (ListView) contentView
					.findViewById(ResourceIds.getViewId("lv_discount_dialog"));
			noDiscountText = (TextView) contentView
					.findViewById(ResourceIds.getViewId("tv_no_used_discount"));
			discountAdapter = new DiscountAdapter(getActivity());
			if (coupons != null) {
				discountAdapter.setCoupons(coupons);
			}
			discountListView.setAdapter(discountAdapter);
			discountListView
					.setOnItemClickListener(new DiscountItemClickListener(this));
			noDiscountText.setOnClickListener(this);
			discountDialog.setContentView(contentView);
			Window dialogWindow = discountDialog.getWindow();
			dialogWindow.setBackgroundDrawable(new BitmapDrawable());
			dialogWindow.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		}
		if (coupons == null || coupons.size() == 0) {
			ToastUtils.show(getActivity(), "您无可用优惠券！");
		} else {
			if (coupons != null || coupons.size() > 0) {
				discountDialog.show();
			}
		}
	}

	private void submitOrder() {
		requestOrder();
	}

	/**
	 * Posts only when an address is chosen and the network is up. Each
	 * StringBuilder(String.valueOf(x)).toString() yields the plain decimal text, so goodsCount 2
	 * is sent as 2 and an unapplied coupon as -1. The reply goes to parseOrderResult through
	 * OrderResultListener.
	 */
	private void requestOrder() {
		if (addressId == -1) {
			ToastUtils.show(getActivity(), "请选择收货地址");
			return;
		}
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.createOrderUrl;
			Map params = new HashMap();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("goods_id", goodsId);
			params.put("goods_cnt", new StringBuilder(String.valueOf(goodsCount)).toString());
			params.put("goods_attr_id", new StringBuilder(String.valueOf(goodsAttrsId)).toString());
			params.put("address_id", new StringBuilder(String.valueOf(addressId)).toString());
			params.put("coupon_id", new StringBuilder(String.valueOf(selectedCouponId)).toString());
			// TextUtils.isEmpty is true for null or zero length, so whitespace-only text is still
			// sent as the message.
			if (messageInput.getText() != null
					&& !TextUtils.isEmpty(messageInput.getText())) {
				params.put("buyer_message", new StringBuilder(String.valueOf(messageInput
						.getText().toString())).toString());
			} else {
				params.put("buyer_message", "");
			}
			PostRequest request = new PostRequest(params, url, orderCallback,
					errorCallback);
			requestQueue.add(request);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Receives the address chosen on shop_order_select_address. A bean is built and shown only
	 * when all eight keys are present; if any key is missing it reruns loadAddressCount to refresh
	 * from the server.
	 */
	@Override
	public void onPageResult(Bundle bundle) {
		super.onPageResult(bundle);
		String provinceName;
		String cityName;
		String countyName;
		String addressDetail;
		String receiverName;
		String receiverPhone;
		String defaultTag;
		// This local shadows the field; the field is set only through showAddress from the bean.
		long addressId;
		if (bundle.containsKey("province_name") && bundle.containsKey("city_name")
				&& bundle.containsKey("county_name")
				&& bundle.containsKey("address")
				&& bundle.containsKey("receiver_name")
				&& bundle.containsKey("receiver_mobile")
				&& bundle.containsKey("default_tag")
				&& bundle.containsKey("address_id")) {
			addressId = bundle.getLong("address_id");
			provinceName = bundle.getString("province_name");
			cityName = bundle.getString("city_name");
			countyName = bundle.getString("county_name");
			addressDetail = bundle.getString("address");
			receiverName = bundle.getString("receiver_name");
			receiverPhone = bundle.getString("receiver_mobile");
			defaultTag = bundle.getString("default_tag");
			AddressBean bean = new AddressBean();
			bean.setAddress(addressDetail);
			bean.setAddressId(addressId);
			bean.setCityName(cityName);
			bean.setCountyName(countyName);
			bean.setDefaultTag(defaultTag);
			bean.setProvinceName(provinceName);
			bean.setReceiverMobile(receiverPhone);
			bean.setReceiverName(receiverName);
			showAddress(bean);
		} else {
			loadAddressCount();
		}

	}

	/**
	 * Expects statusCode, statusMsg and data.address_cnt. On 200 with data it calls
	 * updateAddressView even without address_cnt, reusing the previous count. A missing statusCode
	 * or statusMsg throws JSONException, which is only printed.
	 */
	protected void parseAddressCount(String responseData) {
		try {
			JSONObject response = new JSONObject(responseData);
			String statusCode = response.getString("statusCode");
			String statusMsg = response.getString("statusMsg");
			if (statusCode.equals("200")) {
				if (response.has("data")) {
					JSONObject data = response.getJSONObject("data");
					if (data.has("address_cnt")) {
						addressCount = data.getInt("address_cnt");
					}
					updateAddressView();
				}
			} else {
				// Shows the server message prefixed with the word status.
				ToastUtils.show(getActivity(), "status" + statusMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * On 200 with data.order_id, any id other than -1 toasts success and opens order_pay with
	 * order_id as text and price copied from totalPriceText, the formatted total after any coupon.
	 * No toast appears when data or order_id is missing.
	 */
	protected void parseOrderResult(String responseData) {
		try {
			JSONObject response = new JSONObject(responseData);
			String statusCode = response.getString("statusCode");
			String statusMsg = response.getString("statusMsg");
			if (statusCode.equals("200")) {
				if (response.has("data")) {
					JSONObject data = response.getJSONObject("data");
					if (data.has("order_id")) {
						orderId = data.getLong("order_id");
						if (orderId != -1) {
							ToastUtils.show(getActivity(), "下单成功！");
							Bundle params = new Bundle();
							params.putString("order_id",new StringBuilder(String.valueOf(orderId)).toString());
							params.putString("price", totalPriceText.getText().toString());
							openPage("order_pay", params,false);
						} else {
							ToastUtils.show(getActivity(), "下单失败");
						}
					}
				}
			} else {
				ToastUtils.show(getActivity(), statusMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each coupon goes into a SkuInfoBean with reused fields: coupon_id to skuId, money to price,
	 * start_date to skuName, end_date to skuCode, left_day to weight, create_time to spec.
	 * DiscountItemClickListener later reads price and skuId. Entries are appended, so a second
	 * reply adds to the first.
	 */
	protected void parseCoupons(String responseData) {
		try {
			JSONObject response = new JSONObject(responseData);
			String statusCode = response.getString("statusCode");
			String statusMsg = response.getString("statusMsg");
			if (statusCode.equals("200")) {
				if (response.has("data")) {
					JSONObject data = response.getJSONObject("data");
					if (data.has("coupons")) {
						JSONArray array = data.getJSONArray("coupons");
						if (array != null && array.length() > 0) {
							for (int i = 0; i < array.length(); i++) {
								SkuInfoBean discount = new SkuInfoBean();
								JSONObject obj = array.getJSONObject(i);
								if (obj.has("coupon_id")) {
									discount.setSkuId(obj.getLong("coupon_id"));
								}
								if (obj.has("money")) {
									discount.setPrice(obj.getDouble("money"));
								}
								if (obj.has("start_date")) {
									discount.setSkuName(obj.getString("start_date"));
								}
								if (obj.has("end_date")) {
									discount.setSkuCode(obj.getString("end_date"));
								}
								if (obj.has("left_day")) {
									discount.setWeight(obj.getInt("left_day"));
								}
								if (obj.has("create_time")) {
									discount.setSpec(obj.getString("create_time"));
								}
								coupons.add(discount);
							}
						}
					}
				}
			} else {
				// Shows the status code followed directly by the message, e.g. code 500 and
				// message error give 500error.
				ToastUtils.show(getActivity(), new StringBuilder(String.valueOf(statusCode)).append(statusMsg).toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * addresses is cleared first, so index 0 is the first address in this response. An empty data
	 * array makes get(0) throw IndexOutOfBoundsException, which the JSONException handler does not
	 * catch.
	 */
	protected void parseAddresses(String responseData) {
		try {
			JSONObject response = new JSONObject(responseData);
			String statusCode = response.getString("statusCode");
			String statusMsg = response.getString("statusMsg");
			if (statusCode.equals("200")) {
				if (response.has("data")) {
					// Here data is an array, unlike the data object in the count, order and coupon
					// replies.
					JSONArray array = response.getJSONArray("data");
					addresses.clear();
					for (int i = 0; i < array.length(); i++) {
						AddressBean address = new AddressBean();
						// array.get returns Object, so an element that is not a JSON object throws
						// ClassCastException, which the JSONException handler does not catch.
						JSONObject obj = (JSONObject) array.get(i);
						if (obj.has("address_id")) {
							address.setAddressId(obj.getInt("address_id"));
						}
						if (obj.has("province_name")) {
							address.setProvinceName(obj.getString("province_name"));
						}
						if (obj.has("city_name")) {
							address.setCityName(obj.getString("city_name"));
						}
						if (obj.has("county_name")) {
							address.setCountyName(obj.getString("county_name"));
						}
						if (obj.has("address")) {
							address.setAddress(obj.getString("address"));
						}
						if (obj.has("receiver_name")) {
							address.setReceiverName(obj.getString("receiver_name"));
						}
						if (obj.has("receiver_mobile")) {
							address.setReceiverMobile(obj.getString("receiver_mobile"));
						}
						if (obj.has("default_tag")) {
							address.setDefaultTag(obj.getString("default_tag"));
						}
						if (addresses == null) {
							addresses = new ArrayList();
						}
						addresses.add(address);
					}
					showAddress((AddressBean) addresses.get(0));
				}
			} else {
				ToastUtils.show(getActivity(), new StringBuilder(String.valueOf(statusCode)).append(statusMsg).toString());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
