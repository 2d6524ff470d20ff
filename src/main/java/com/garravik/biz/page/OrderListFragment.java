/*
 * Shows a paged list of the member's orders for one status, with pull-down to reload and pull-up
 * to fetch the next page. loadOrders posts session, platform, page index and status, and the reply
 * goes to whichever listener the caller passed. Both response listeners stop the refresh state and
 * hand the JSON to parseOrders with a direction. parseOrders maps each order onto a
 * GoodsDetailBean and either replaces the adapter's list or appends to it. The package-private
 * fields are read directly by the helper listener classes in this package.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.GoodsDetailBean;
import com.garravik.biz.db.orm.SellerBean;
import com.garravik.biz.page.adapter.OrderListAdapter;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.resource.ResourceIds;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment {
	private com.android.volley.RequestQueue requestQueue;
	PullToRefreshListView listView;
	OrderListAdapter adapter;
	/**
	 * Sent as the status parameter; stays empty unless the "order_statu" argument is given.
	 */
	String orderStatus = "";
	private ArrayList orders;
	
	private GoodsDetailBean currentOrder=null;
	/**
	 * Index of the last page shown, 0 being the first; pull-up asks for pageIndex + 1 and only a
	 * non-empty reply advances it.
	 */
	int pageIndex = 0;
	
	private com.android.volley.Response.ErrorListener errorListener= new OrderListErrorListener(this);

	com.android.volley.Response.Listener refreshListener = new OrderPullDownResponseListener(this);
	com.android.volley.Response.Listener loadMoreListener = new LoadMoreResponseListener(this);

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("shop_order_list"), null);
	}

	/**
	 * Every request carries the current member's session, so AppConfig.currentMember must be set
	 * before this runs; failures of any kind go to errorListener.
	 */
	void loadOrders(String status, int pidx, com.android.volley.Response.Listener listener) {
		if (NetworkUtils.isNetworkAvailable(this.getActivity())) {
			Map<String,String> params = new HashMap<String,String>();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);

			// 页面索引参数
			params.put("page_idx", String.valueOf(pidx));
			params.put("status", status);

			String orderUrl = AppConfig.orderListUrl;
			PostRequest request = new PostRequest(params, orderUrl, listener,
					errorListener);

			requestQueue.add(request);

		} else {
			com.garravik.core.util.ToastUtils.show(this.getActivity(), "当前网络不可用");

		}
	}

	/**
	 * 初始化订单列表
	 */
	private void initView() {
		listView = (PullToRefreshListView) getView().findViewById(
				ResourceIds.getViewId("pull_listview"));
		configurePullToRefresh();
		
		adapter=new OrderListAdapter(this.getActivity(),this);
		listView.setAdapter(adapter);
	}
	
	private void configurePullToRefresh() {
		// Mode.BOTH enables pulling at both ends; the proxy flags pick the end, (false, true)
		// labelling the bottom and (true, false) the top.
		listView.setMode(Mode.BOTH);
		listView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		listView.getLoadingLayoutProxy(false, true)
				.setRefreshingLabel("正在加载...");
		listView.getLoadingLayoutProxy(false, true)
				.setReleaseLabel("松开加载更多...");
		listView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		listView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在加载...");
		listView.getLoadingLayoutProxy(true, false)
				.setReleaseLabel("松开加载更多...");
		
		listView.setOnRefreshListener(new OrderPullRefreshListener(this));
		listView.setOnItemClickListener(new OrderItemClickListener(this));

	}

	public void refresh() {
		// pageIndex is reset at once, not on the reply; a DOWN parse resets it to 0 again.
		loadOrders(this.orderStatus, 0, this.refreshListener);
		pageIndex=0;
	}

	/**
	 * 解析JSON响应
	 */
	protected void parseOrders(String data, OrderLoadDirection direction) {

		try {

			this.orders = new ArrayList();
			JSONObject jsonObj = new JSONObject(data);
			String statuCode = jsonObj.getString("statusCode");
			String statusMsg = jsonObj.getString("statusMsg");

			if (statuCode.equals("200")) {

				JSONArray array = jsonObj.getJSONArray("data");

				if (array != null && array.length() > 0) {
					for (int i = 0; i < array.length(); i++) {
						// Fields are copied only when present: order_id to title, order_no to
						// brand, goods_name to code, goods_color to model, goods_price to price,
						// goods_cnt to stock, pay_price to weight and status to description.
						this.currentOrder = new GoodsDetailBean();
						SellerBean seller = new SellerBean();

						JSONObject obj = (JSONObject) array.get(i);

						if (obj.has("order_id")) {
							String orderId = obj.getString("order_id");
	
							this.currentOrder.setTitle(orderId);
						}
						
						if(obj.has("order_no")){
							String orderNo=obj.getString("order_no");
							this.currentOrder.setBrand(orderNo);
						}

						if (obj.has("goods_name")) {
							String goodsname = obj.getString("goods_name");
							this.currentOrder.setCode(goodsname);
						}

						if (obj.has("goods_color")) {
							String goodscolor = obj.getString("goods_color");
							this.currentOrder.setModel(goodscolor);

						}

						if (obj.has("goods_price")) {
							double goodsprice = obj.getDouble("goods_price");
							this.currentOrder.setPrice(goodsprice);

						}

						if (obj.has("goods_cnt")) {
							int goodscnt = obj.getInt("goods_cnt");
							this.currentOrder.setStock(goodscnt);
						}

						if (obj.has("pay_price")) {
							double payprice = obj.getDouble("pay_price");
							this.currentOrder.setWeight(payprice);
						}
						
						// pic
						if (obj.has("goods_pic")) {
							// detail_url goes into the seller's name and miniature_url into its
							// value; without goods_pic no seller is set.
							JSONObject pic_obj = obj.getJSONObject("goods_pic");

							if (pic_obj.has("detail_url")) {
								seller.setName(pic_obj.getString("detail_url"));
								
							}

							if (pic_obj.has("miniature_url")) {
								seller.setValue(pic_obj
										.getString("miniature_url"));
							}

							this.currentOrder.setSeller(seller);
						}

						if (obj.has("status")) {
							String description = obj.getString("status");
							this.currentOrder.setDescription(description);
						}

						this.orders.add(this.currentOrder);
					}
				}

				// A DOWN reply replaces the list even when empty, clearing the screen; an UP reply
				// is appended only if it holds orders. Example: with pageIndex 2 a pull-up asks
				// for page 3; three orders make pageIndex 3, while an empty page leaves it at 2.
				if (direction == OrderLoadDirection.DOWN) {
					this.pageIndex = 0;
					adapter.setOrders(orders);
				} else if (direction == OrderLoadDirection.UP) {
					if (this.orders.size() > 0) {
						this.pageIndex++;
						adapter.appendOrders(this.orders);
					}
				}
			} else {
				// Code and message are joined with no separator, e.g. "500" and "busy" show
				// "500busy".
				com.garravik.core.util.ToastUtils.show(this.getActivity(),
						statuCode + statusMsg);
			}
		} catch (JSONException e) {
			// A malformed reply, a missing statusCode, statusMsg or data key, or an item field of
			// the wrong type lands here, leaving the adapter and pageIndex untouched.
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestQueue = RequestQueueProvider.getRequestQueue(this.getActivity()
				.getApplicationContext());

		if (this.getArguments() != null) {
			if (this.getArguments().containsKey("order_statu")) {
				this.orderStatus = this.getArguments()
						.getString("order_statu");
			}
		}

		// 初始化列表
		initView();

		// 载入订单列表
		loadOrders(this.orderStatus, 0, this.refreshListener);

	}
}
