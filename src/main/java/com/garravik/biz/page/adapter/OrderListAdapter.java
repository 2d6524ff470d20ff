/*
 * Backs a ListView of orders: it keeps a list of GoodsDetailBean rows and binds each one to a
 * recycled row layout. The row's status text and two action buttons depend on the order's
 * getDescription() value, and each button is wired to a listener object bound to that order.
 * Cancel and confirm-receipt clicks call back into cancelOrder and confirmReceipt, which post a
 * form request through the shared Volley queue. Both responses return through handleResponse,
 * which shows a toast and asks the owning fragment to refresh on success. Pay, logistics and
 * evaluate clicks instead ask the fragment to open another page, and rows arrive through setOrders
 * (replace) or appendOrders (add at end).
 */
package com.garravik.biz.page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.GoodsDetailBean;
import com.garravik.biz.page.OrderListFragment;
import com.garravik.biz.util.PriceFormatter;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情列表
 * 
 */
public class OrderListAdapter extends BaseAdapter {

	/**
	 * Used for toasts, network checks and inflating rows.
	 */
	private Context context;

	private ImageLoader imageLoader;

	/**
	 * Obtained from RequestQueueProvider with the application context; every cancel and confirm
	 * request is added here.
	 */
	private RequestQueue requestQueue;

	/**
	 * Untyped list; getOrder and getView cast each element to GoodsDetailBean, so any other
	 * element type fails with ClassCastException when its row is read.
	 */
	private List orders;
	
	/**
	 * Package-private so the click listeners in this package can call openPage on it;
	 * handleResponse calls refresh on it after a successful action.
	 */
	OrderListFragment callback;

	/**
	 * The three listener fields declared further down are already set when this body runs, because
	 * Java runs field initializers before the constructor body wherever they appear in the class.
	 */
	public OrderListAdapter(Context context, OrderListFragment callback) {
		this.orders = new ArrayList();

		requestQueue = RequestQueueProvider.getRequestQueue(context.getApplicationContext());

		imageLoader = ImageLoader.getInstance();
		
		this.context = context;
		
		this.callback = callback;
	}

	/**
	 * Throws IndexOutOfBoundsException for a location outside 0..getCount()-1.
	 */
	public GoodsDetailBean getOrder(int location) {
		return (GoodsDetailBean) orders.get(location);
	}

	/**
	 * Shared parser for cancel and confirm replies. Example:
	 * {"statusCode":"200","statusMsg":"ok","data":{"suc":"true"}} shows the success toast and
	 * calls callback.refresh(); {"statusCode":"500","statusMsg":"x"} toasts "x"; a 200 reply
	 * without data, without suc, or with suc "false" shows nothing at all.
	 */
	protected void handleResponse(String response) {
		try {
			JSONObject repJsonObject = new JSONObject(response);
			String code = repJsonObject.getString("statusCode");
			// statusMsg is read before the code is checked, so a reply missing statusMsg throws
			// JSONException even when the status code is 200; the catch only prints the stack
			// trace and the user sees nothing.
			String message = repJsonObject.getString("statusMsg");
			if (code.equals("200")) {
				if (repJsonObject.has("data")) {
					JSONObject data = repJsonObject.getJSONObject("data");
					if (data.has("suc")) {
						if (data.getString("suc").equals("true")) {
							ToastUtils.show(context, "操作成功");
							callback.refresh();
						}
					}
				}
			} else {
				ToastUtils.show(context, message);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null or empty input adds nothing, but notifyDataSetChanged still runs so the list redraws.
	 */
	public void appendOrders(List orders) {
		if (orders != null && orders.size() > 0) {
			this.orders.addAll(orders);
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Response listeners are created once per adapter and reused for every request; each one only
	 * stores this adapter.
	 */
	private Response.Listener confirmListener = new ConfirmResponseListener(this);
	
	/**
	 * Requires AppConfig.currentMember to be non-null, since its session id is read to build the
	 * form; with no network, only a toast is shown and nothing is sent.
	 */
	protected void cancelOrder(String orderId) {

		if (NetworkUtils.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("order_id", orderId);

			String url = AppConfig.cancelOrderUrl;

			// Sending is asynchronous: the reply arrives later in cancelListener, or errorListener
			// on failure.
			PostRequest postRequest = new PostRequest(params, url, cancelListener, errorListener);
			requestQueue.add(postRequest);

		} else {
			ToastUtils.show(context, "当前网络不可用");
		}

	}

	/**
	 * An empty list clears the rows, while null keeps the current ones; notifyDataSetInvalidated
	 * is called in every case.
	 */
	public void setOrders(List orders) {
		if (orders != null) {
			this.orders.clear();
			this.orders.addAll(orders);
		}
		this.notifyDataSetInvalidated();
	}

	private Response.ErrorListener errorListener = new OrderErrorListener(this);

	private Response.Listener cancelListener = new CancelResponseListener(this);

	/**
	 * Posts the same three form fields as cancelOrder, but to confirmReceiptUrl with
	 * confirmListener, so both actions end in handleResponse.
	 */
	protected void confirmReceipt(String orderId) {

		if (NetworkUtils.isNetworkAvailable(context)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("order_id", orderId);

			String url = AppConfig.confirmReceiptUrl;

			PostRequest postRequest = new PostRequest(params, url, confirmListener, errorListener);
			requestQueue.add(postRequest);

		} else {
			ToastUtils.show(context, "当前网络不可用");
		}
	}

	@Override
	public int getCount() {
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return this.getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so they change when setOrders replaces the rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view reuses the OrderHolder stored in its tag, so inflation and the
		// findViewById lookups run only for newly created rows.
		GoodsDetailBean order = (GoodsDetailBean) orders.get(position);
		String status = order.getDescription();

		OrderHolder orderHolder;
		if (convertView == null) {
			orderHolder = new OrderHolder(this);
			convertView = View.inflate(context, ResourceIds.getLayoutId("shop_order_listview_item"), null);
			orderHolder.cancelButton = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_cancle"));
			orderHolder.numberView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prds_number"));
			orderHolder.singlePriceView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prds_single_price"));
			orderHolder.countView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prd_count"));
			orderHolder.countDescView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prds_count_des"));
			orderHolder.totalPriceView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prds_total_price"));
			orderHolder.titleView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prd_title"));
			orderHolder.statusView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prds_status"));
			orderHolder.propertiesView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prd_properties"));
			orderHolder.payButton = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_pay"));
			orderHolder.iconView = (ImageView) convertView.findViewById(ResourceIds.getViewId("img_prd_icon"));
			orderHolder.statusLayout = (RelativeLayout) convertView.findViewById(ResourceIds.getViewId("rl_order_statu"));
			convertView.setTag(orderHolder);
		} else {
			orderHolder = (OrderHolder) convertView.getTag();
		}
		// Row text comes from the bean getters as named: getStock gives the quantity (3 shows
		// "X3"), getModel follows the color-type label, getCode is the title, and getPrice and
		// getWeight go through PriceFormatter as unit and total price.
		orderHolder.countView.setText("X" + order.getStock());
		orderHolder.propertiesView.setText("颜色类型:" + order.getModel());
		orderHolder.titleView.setText(order.getCode());
		orderHolder.singlePriceView.setText(PriceFormatter.format(order.getPrice()));
		orderHolder.totalPriceView.setText(PriceFormatter.format(order.getWeight()));

		// All three are hidden first because the view may be recycled from a row with another
		// status; each branch below shows only what it needs.
		orderHolder.statusLayout.setVisibility(View.GONE);
		orderHolder.cancelButton.setVisibility(View.GONE);
		orderHolder.payButton.setVisibility(View.GONE);

		// "paying" shows cancel and pay; "receipting" reuses the same two buttons as
		// view-logistics and confirm-receipt; "evaluating" shows only the right button as
		// evaluate; "shipping", "cancelled" and "finished" set the status text and keep the layout
		// and buttons hidden.
		if (status.equals("paying")) {
			orderHolder.statusView.setText("待付款");
			orderHolder.statusLayout.setVisibility(View.VISIBLE);
			orderHolder.cancelButton.setVisibility(View.VISIBLE);
			orderHolder.payButton.setVisibility(View.VISIBLE);
			orderHolder.cancelButton.setText("取消订单");
			// setPadding takes pixels, so the 20 and 30 values are not scaled by screen density.
			orderHolder.cancelButton.setPadding(20, 0, 20, 0);
			// A new listener is made on each bind so the button acts on the order now shown;
			// setOnClickListener replaces the one from the row's earlier binding.
			orderHolder.cancelButton.setOnClickListener(new CancelClickListener(this, order));
			orderHolder.payButton.setText("付款");
			orderHolder.payButton.setPadding(30, 0, 30, 0);
			orderHolder.payButton.setOnClickListener(new PayClickListener(this, order));
		} else if (status.equals("shipping")) {
			orderHolder.statusView.setText("待发货");
			orderHolder.cancelButton.setVisibility(View.GONE);
			orderHolder.payButton.setVisibility(View.GONE);
			orderHolder.statusLayout.setVisibility(View.GONE);
		} else if (status.equals("receipting")) {
			orderHolder.statusView.setText("待收货");
			orderHolder.statusLayout.setVisibility(View.VISIBLE);
			orderHolder.cancelButton.setVisibility(View.VISIBLE);
			orderHolder.payButton.setVisibility(View.VISIBLE);
			orderHolder.cancelButton.setText("查看物流");
			orderHolder.cancelButton.setPadding(20, 0, 20, 0);
			orderHolder.cancelButton.setOnClickListener(new LogisticsClickListener(this, order));
			orderHolder.payButton.setText("确认收货");
			orderHolder.payButton.setPadding(20, 0, 20, 0);
			orderHolder.payButton.setOnClickListener(new ConfirmReceiptClickListener(this, order));
		} else if (status.equals("evaluating")) {
			orderHolder.statusView.setText("去评价");
			orderHolder.statusLayout.setVisibility(View.VISIBLE);
			orderHolder.cancelButton.setVisibility(View.GONE);
			orderHolder.payButton.setVisibility(View.VISIBLE);
			orderHolder.payButton.setText("去评价");
			orderHolder.payButton.setPadding(30, 0, 30, 0);
			orderHolder.payButton.setOnClickListener(new CommentClickListener(this, order));
		} else if (status.equals("cancelled")) {
			orderHolder.statusLayout.setVisibility(View.GONE);
			orderHolder.cancelButton.setVisibility(View.GONE);
			orderHolder.payButton.setVisibility(View.GONE);
			orderHolder.statusView.setText("已取消");
		} else if (status.equals("finished")) {
			orderHolder.statusLayout.setVisibility(View.GONE);
			orderHolder.cancelButton.setVisibility(View.GONE);
			orderHolder.payButton.setVisibility(View.GONE);
			orderHolder.statusView.setText("已完成");
		}
		// Example: getStock 3 gives "共3件商品"; the order number line shows getBrand after its label.
		orderHolder.countDescView.setText("共" + order.getStock() + "件商品");
		orderHolder.numberView.setText("订单编号:" + order.getBrand());
		// The image address comes from getSeller().getValue(); ImageLoader loads it asynchronously
		// into the icon view.
		imageLoader.displayImage(order.getSeller().getValue(), orderHolder.iconView);
		return convertView;
	}

}
