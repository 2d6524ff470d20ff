/*
 * Shows one product. onActivityCreated binds the views and posts a detail request through Volley.
 * The reply reaches parseProductJson through ProductResponseListener, which builds a ProductBean
 * and the picture and attribute lists, then fills the image pager, the text fields and the
 * attribute grid, and shows the pictures tab. Package-visible fields such as pageViews,
 * dotContainer, attrAdapter, selectedAttr, currentFragment and pageNum are state shared with the
 * listener classes in this package. Tab taps swap cached child fragments in one container, and the
 * buy button opens a bottom dialog for attribute and quantity before the order page opens with
 * those values.
 */
package com.garravik.biz.page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.ProductBean;
import com.garravik.biz.db.orm.RecordMeta;
import com.garravik.biz.page.adapter.PropertiesAdapter;
import com.garravik.biz.page.customview.MyGridView;
import com.garravik.biz.util.PriceFormatter;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class ProductDetailFragment extends BaseFragment implements
		View.OnClickListener {
	private TextView titleView;
	private TextView priceView;
	private TextView marketPriceView;
	private TextView saleView;
	private TextView addressView;
	private TextView buyNowView;
	private TextView detailTab;
	private TextView commentsTab;
	private TextView addButton;
	private TextView reduceView;
	private TextView countView;
	private TextView confirmView;

	private Dialog propertyDialog;

	private ImageView closeView;
	private ImageView backView;

	PullToRefreshScrollView scrollView;
	private ViewPager viewPager;
	LinearLayout dotContainer;
	private RelativeLayout titleBar;
	private MyGridView attrGrid;
	private MyGridView dialogGrid;

	/**
	 * Detail pictures from goods_detail_pics, handed to the pictures tab; stays null when the
	 * reply lacks that key.
	 */
	private ArrayList detailPics;

	/**
	 * Attribute sent with the order; set to the first attribute on parse and changed by taps in
	 * either attribute grid.
	 */
	RecordMeta selectedAttr;
	PropertiesAdapter attrAdapter;
	PropertiesAdapter dialogAdapter;

	private List goodsPics;
	private List goodsAttrs;
	private String goodsId;
	/**
	 * One ImageView per entry of goodsPics, read by DetailImagePagerAdapter as the pager's pages.
	 */
	ArrayList pageViews;
	/**
	 * Index of the page whose dot is enabled; DetailPageChangeListener updates it.
	 */
	int currentPage;
	/**
	 * Child fragment now shown in the tab container; decides whether a tab tap must swap fragments
	 * and whether pull-up loads comments.
	 */
	BaseFragment currentFragment;

	/**
	 * Next comments page to request on pull-up.
	 */
	int pageNum = 1;

	private ProductBean product;
	private ImageLoader imageLoader;
	private RequestQueue requestQueue;
	private Response.Listener responseListener = new ProductResponseListener(
			this);
	private Response.ErrorListener errorListener = new ProductErrorListener(
			this);
	/**
	 * Maps tab number (1 pictures, 2 comments) to its fragment, so each tab fragment is created
	 * once and afterwards only shown or hidden.
	 */
	private Map fragmentCache = new HashMap();
	/**
	 * Order quantity from the dialog; the reduce button keeps it at 1 or more.
	 */
	private int quantity = 1;

	private void loadProductDetail() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			// Sends platform, the current member's session id and goodsId; the reply and any error
			// go to the two listener fields.
			Map params = new HashMap();
			params.put("platform", AppConfig.platform);
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("goods_id", goodsId);

			String url = AppConfig.goodsDetailUrl;

			PostRequest request = new PostRequest(params, url, responseListener,
					errorListener);
			requestQueue.add(request);
		} else {
			// Offline, no request is sent and only a toast is shown.
			ToastUtils.show(getActivity(), "当前网络不可用");
		}
	}

	private void showFragment(int tab) {
		// A cached tab is only shown again; otherwise createFragment builds it, caches it, and it
		// is added to the content container.
		if (fragmentCache.containsKey(tab)) {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.show((Fragment) fragmentCache.get(tab));
			transaction.commit();
		} else {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.add(ResourceIds.getViewId("fl_prds_content")
					.intValue(), createFragment(tab));
			transaction.commit();
		}

		// Reading back from the cache works on both branches because createFragment stores the new
		// fragment before returning; callers hide the previous fragment themselves first.
		currentFragment = (BaseFragment) fragmentCache.get(tab);
	}

	private void highlightTab(TextView tab) {
		// The chosen tab gets the color_e2e3e7 background and the other gets white; any other view
		// leaves both unchanged.
		if (tab == commentsTab) {
			commentsTab.setBackgroundResource(ResourceIds
					.getColorId("color_e2e3e7"));
			detailTab.setBackgroundResource(ResourceIds.getColorId("white"));
		} else if (tab == detailTab) {
			commentsTab.setBackgroundResource(ResourceIds.getColorId("white"));
			detailTab.setBackgroundResource(ResourceIds
					.getColorId("color_e2e3e7"));
		}
	}

	private void hideFragment(BaseFragment what) {
		if (what != null) {
			FragmentTransaction transaction = getActivity()
					.getSupportFragmentManager().beginTransaction();
			transaction.hide(what);
			transaction.commit();
		}

	}

	private BaseFragment createFragment(int tab) {
		BaseFragment fragment = null;
		Bundle bundle = null;
		// Tab 1 gets the picture fragment with detail_pics when present, tab 2 the comments
		// fragment with goods_id; any other value caches and returns null.
		switch (tab) {
		case 1:
			bundle = new Bundle();
			if (detailPics != null) {
				bundle.putParcelableArrayList("detail_pics", detailPics);
			}
			fragment = new ProductPicsFragment();
			fragment.setArguments(bundle);
			break;
		case 2:
			bundle = new Bundle();
			bundle.putString("goods_id", goodsId);
			fragment = new GoodsCommentsFragment();
			fragment.setArguments(bundle);
			break;
		}

		fragmentCache.put(tab, fragment);

		return fragment;
	}

	/**
	 * 初始化商品属性规格
	 */
	private void initAttrGrid() {
		if (goodsAttrs != null) {
			attrAdapter = new PropertiesAdapter(getActivity());
			attrAdapter.replaceItems(goodsAttrs);
			attrGrid.setAdapter(attrAdapter);

			attrGrid.setOnItemClickListener(new AttrItemClickListener(this));
		}
	}

	private void bindProductInfo() {
		String title = product.getName();
		double marketPrice = product.getOriginalPrice();
		double price = product.getPrice();
		int sale = product.getStock();
		String address = product.getDescription();

		// The title is only replaced when it is non-empty, so otherwise the layout's text stays.
		if (title != null && !TextUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		// A zero price prints a fixed zero text instead of going through PriceFormatter.
		if (marketPrice != 0) {
			marketPriceView.setText("市场价：￥ "+PriceFormatter.format(marketPrice));
		} else {
			marketPriceView.setText("市场价：￥0.0");
		}

		if (price != 0) {
			priceView.setText("￥" + PriceFormatter.format(price)+"");
		} else {
			priceView.setText("￥0.0");
		}

		// The figure comes from goods_sale_cnt via setStock; a value of 37 shows the sales label
		// followed by 37, while 0 shows the new-arrival label.
		if (sale != 0) {
			saleView.setText("销量：" + sale);
		} else {
			saleView.setText("新品上市");
		}

		// The delivery area, stored as the description, is shown here when non-empty.
		if (address != null && !TextUtils.isEmpty(address)) {
			addressView.setText(address);
		}
	}

	/**
	 * 初始化商品主图
	 */
	private void initImagePager() {
		// Replaced before the early return, so the pager adapter never reads an old list.
		pageViews = new ArrayList();
		if (goodsPics == null || goodsPics.size() < 0)
			return;

		// Each picture adds one page and one dot, so page i and dot i match; three pictures give
		// pages 0 to 2 and dots 0 to 2 with only dot 0 enabled.
		for (int i = 0; i < goodsPics.size(); i++) {
			String pic = ((ProductBean.GoodsPics) goodsPics.get(i))
					.getThumbUrl();

			ImageView view = new ImageView(getActivity());
			// thumbUrl holds detail_url from the reply.
			imageLoader.displayImage(pic, view);
			view.setScaleType(ImageView.ScaleType.FIT_XY);

			pageViews.add(view);

			ImageView dot = new ImageView(getActivity());
			dot.setBackgroundResource(ResourceIds
					.getDrawableId("selector_pointview"));

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			if (i != 0) {
				// Dots after the first get a 15 pixel gap and start disabled.
				params.leftMargin = 15;
				dot.setEnabled(false);

			} else {
				dot.setEnabled(true);
			}

			dotContainer.addView(dot, params);
		}

		DetailImagePagerAdapter adapter = new DetailImagePagerAdapter(this);
		viewPager.setAdapter(adapter);
		// Matches the enabled first dot, which DetailPageChangeListener disables on the first page
		// change.
		currentPage = 0;
		viewPager.setOnPageChangeListener(new DetailPageChangeListener(this));
	}

	private void bindClickListeners() {
		buyNowView.setOnClickListener(this);
		commentsTab.setOnClickListener(this);
		detailTab.setOnClickListener(this);
		backView.setOnClickListener(this);

	}

	@SuppressLint("NewApi")
	private void findViews() {
		// Uses getView(), so it must run after onCreateView; onActivityCreated calls it.
		scrollView = (PullToRefreshScrollView) getView().findViewById(
				ResourceIds.getViewId("sv_goods_detail"));
		viewPager = (ViewPager) getView().findViewById(
				ResourceIds.getViewId("vp_shop_detail"));
		dotContainer = (LinearLayout) getView().findViewById(
				ResourceIds.getViewId("ll_view_group"));
		titleView = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_prd_title"));
		priceView = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_prd_price"));
		marketPriceView = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_market_value"));
		saleView = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_sale"));
		addressView = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_address"));
		buyNowView = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_buy_now"));
		titleBar = (RelativeLayout) getView().findViewById(
				ResourceIds.getViewId("ll_title_bar"));

		attrGrid = (MyGridView) getView().findViewById(
				ResourceIds.getViewId("mgv_prds_properties"));

		detailTab = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_prds_detail"));
		commentsTab = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_prds_comments"));

		backView = (ImageView) getView().findViewById(
				ResourceIds.getViewId("img_back"));

		// Pull is off at start because the pictures tab comes first; onClick turns on
		// pull-from-end only for the comments tab.
		scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
		// The labels are set on the end proxy, the pull-up footer.
		scrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"正在加载...");
		scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松开加载更多...");

		scrollView.setOnRefreshListener(new DetailRefreshListener(this));
	}

	/**
	 * 提交商品订单
	 */
	private void submitOrder() {
		// 跳转到填写订单页面
		Bundle bundle = new Bundle();
		// With no parsed product the bundle stays empty, but the dialog is still dismissed and the
		// order page still opened.
		if (product != null) {
			bundle.putString("goods_id", goodsId);
			if (goodsPics != null && goodsPics.size() > 0) {
				// The first picture's picUrl, which holds miniature_url from the reply.
				bundle.putString("goods_pic",
						((ProductBean.GoodsPics) goodsPics.get(0)).getPicUrl());
			}
			if (selectedAttr != null) {
				// The attribute id travels in RecordMeta's createdAt field, filled from
				// goods_attr_id.
				bundle.putLong("goods_attrs_id", selectedAttr.getCreatedAt());
				bundle.putString("goods_attrs_name", selectedAttr.getLabel());
			}
			bundle.putString("goods_name", product.getName());
			bundle.putInt("goods_count", quantity);
			bundle.putDouble("goods_price", product.getPrice());
		}

		propertyDialog.dismiss();

		openPage("shop_write_order", bundle, true);
	}

	private void showPropertyDialog() {
		// Built on the first tap and reused, so quantity and dialog selection persist between
		// openings.
		if (propertyDialog == null) {
			propertyDialog = new Dialog(getActivity(), ResourceIds
					.getStyleId("dialog_style").intValue());
			View contentView = View.inflate(getActivity(),
					ResourceIds.getLayoutId("prds_property_dialog"), null);

			confirmView = (TextView) contentView.findViewById(ResourceIds
					.getViewId("tv_confirm"));
			reduceView = (TextView) contentView.findViewById(ResourceIds
					.getViewId("tv_reduce"));
			countView = (TextView) contentView.findViewById(ResourceIds
					.getViewId("tv_prds_counts"));
			addButton = (TextView) contentView.findViewById(ResourceIds
					.getViewId("tv_add"));
			closeView = (ImageView) contentView.findViewById(ResourceIds
					.getViewId("img_close"));
			dialogGrid = (MyGridView) contentView.findViewById(ResourceIds
					.getViewId("mgv_prds_properties_dialog"));

			confirmView.setOnClickListener(this);
			reduceView.setOnClickListener(this);
			countView.setOnClickListener(this);
			addButton.setOnClickListener(this);
			closeView.setOnClickListener(this);

			dialogAdapter = new PropertiesAdapter(getActivity());
			// Uses goodsAttrs as it stood when the dialog was first built.
			dialogAdapter.replaceItems(goodsAttrs);
			dialogGrid.setAdapter(dialogAdapter);

			dialogGrid.setOnItemClickListener(new DialogAttrItemClickListener(
					this));
			propertyDialog.setContentView(contentView);

			Window window = propertyDialog.getWindow();
			window.setBackgroundDrawable(new BitmapDrawable());
			// Docks the dialog at the bottom, stretched across the full width.
			window.setGravity(Gravity.BOTTOM);
			WindowManager.LayoutParams params = window.getAttributes();
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
			params.width = WindowManager.LayoutParams.MATCH_PARENT;
		}

		propertyDialog.show();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		requestQueue = RequestQueueProvider.getRequestQueue(getActivity()
				.getApplicationContext());
		imageLoader = ImageLoader.getInstance();

		// goods_id is optional; without it goodsId stays null.
		if (getArguments() != null
				&& getArguments().containsKey("goods_id")) {
			goodsId = getArguments().getString("goods_id");
		}

		// Views are found and listeners bound before the request, because the reply callback
		// writes into those views.
		findViews();
		bindClickListeners();
		loadProductDetail();
	}

	protected void parseProductJson(String response) {
		try {
			// A missing statusCode or statusMsg throws JSONException, which is caught and only
			// printed, so the page stays unfilled.
			JSONObject jo = new JSONObject(response);
			String statusCode = jo.getString("statusCode");
			String statusMsg = jo.getString("statusMsg");

			// Only "200" counts as success; any other code is toasted together with its message.
			if (statusCode.equals("200")) {
				if (jo.has("data")) {
					JSONObject data = jo.getJSONObject("data");
					product = new ProductBean();

					// Each field is copied only when its key is present, so missing keys leave the
					// bean's defaults.
					if (data.has("goods_id")) {
						String value = data.getString("goods_id");
						product.setCode(value);
					}

					if (data.has("goods_name")) {
						String value = data.getString("goods_name");
						product.setName(value);
					}

					// create_time is stored through setBrand.
					if (data.has("create_time")) {
						String value = data.getString("create_time");
						product.setBrand(value);
					}

					if (data.has("goods_pics")) {
						JSONArray pics = data.getJSONArray("goods_pics");
						goodsPics = new ArrayList();
						for (int i = 0; i < pics.length(); i++) {
							ProductBean.GoodsPics pic = new ProductBean.GoodsPics();

							JSONObject image = (JSONObject) pics.get(i);
							if (image.has("detail_url")) {
								// detail_url goes to thumbUrl, which the pager shows, and
								// miniature_url to picUrl, which submitOrder sends.
								pic.setThumbUrl(image.getString("detail_url"));
							}

							if (image.has("miniature_url")) {
								pic.setPicUrl(image
										.getString("miniature_url"));
							}
							goodsPics.add(pic);
						}
						product.setGoodsPics(goodsPics);
					}

					if (data.has("goods_attrs")) {
						JSONArray attrs = data.getJSONArray("goods_attrs");
						goodsAttrs = new ArrayList();
						for (int i = 0; i < attrs.length(); i++) {
							RecordMeta attr = new RecordMeta();

							JSONObject attribute = (JSONObject) attrs.get(i);

							// Only the first attribute starts enabled, so the grid opens with the
							// same entry selected as selectedAttr below.
							if (i == 0) {
								attr.setEnabled(true);
							}

							if (attribute.has("goods_attr_id")) {
								attr.setCreatedAt(attribute
										.getLong("goods_attr_id"));
							}

							if (attribute.has("goods_attr_describle")) {
								attr.setLabel(attribute
										.getString("goods_attr_describle"));
							}

							goodsAttrs.add(attr);
						}
						product.setTags(goodsAttrs);
					}

					if (data.has("goods_sale_price")) {
						double value = data.getDouble("goods_sale_price");
						product.setPrice(value);
					}

					if (data.has("goods_price")) {
						double value = data.getDouble("goods_price");
						product.setOriginalPrice(value);
					}

					if (data.has("goods_sale_cnt")) {
						int value = data.getInt("goods_sale_cnt");
						product.setStock(value);
					}

					if (data.has("delivery_area")) {
						String value = data.getString("delivery_area"); // 送货地区
						product.setDescription(value);
					}

					if (data.has("goods_detail_pics")) {
						JSONArray pics = data.getJSONArray("goods_detail_pics");
						detailPics = new ArrayList();
						for (int i = 0; i < pics.length(); i++) {
							ProductBean.GoodsPics pic = new ProductBean.GoodsPics();

							JSONObject image = (JSONObject) pics.get(i);
							if (image.has("detail_url")) {
								pic.setThumbUrl(image.getString("detail_url"));
							}

							if (image.has("miniature_url")) {
								pic.setPicUrl(image
										.getString("miniature_url"));
							}
							detailPics.add(pic);
						}
						product.setGoodsPics(detailPics);
					}

					if (data.has("goods_number")) {
						int value = data.getInt("goods_number");
						// goods_number is stored through setSales.
						product.setSales(value);
					}
					// The first attribute starts selected; a reply without attributes selects none.
					if (product.getTags() != null && product.getTags().size() > 0) {
						selectedAttr = (RecordMeta) product.getTags().get(
								0);
					}

					// Pager, text, attribute grid, then tab 1; these run only for status 200 with
					// a data object.
					initImagePager();
					bindProductInfo();
					initAttrGrid();
					showFragment(1);
				}

			} else {
				ToastUtils.show(getActivity(), statusCode + statusMsg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == buyNowView) {
			// The dialog is built from the detail reply, so it waits until the reply has arrived.
			if (product != null) {
				showPropertyDialog();
			}

		} else if (v == closeView) {
			// closeView exists only after showPropertyDialog has built the dialog, so
			// propertyDialog is set here.
			propertyDialog.dismiss();

		} else if (v == confirmView) {
			// 确定按钮处理
			submitOrder();

		} else if (v == commentsTab) {
			// A tap on the tab already shown does nothing.
			if (!(currentFragment instanceof GoodsCommentsFragment)) {
				hideFragment(currentFragment);
				highlightTab(commentsTab);
				showFragment(2);

				// Pull-up is enabled only on the comments tab, where DetailRefreshListener loads
				// more pages.
				scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
			}
		} else if (v == detailTab) {
			if (!(currentFragment instanceof ProductPicsFragment)) {
				hideFragment(currentFragment);
				highlightTab(detailTab);
				showFragment(1);

				scrollView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
		}

		else if (v == backView) {
			goBack(null);

		} else if (v == addButton) {
			quantity++;
			countView.setText(quantity + "");

		} else if (v == reduceView) {
			// Quantity stays at least 1: from 2 a tap gives 1, and further taps only show a toast.
			if (quantity < 2) {
				ToastUtils.show(getActivity(), "商品选择数量不能小于1");
				return;
			} else {
				quantity--;
				countView.setText(quantity + "");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The layout is found by name through ResourceIds; findViews later reads its children
		// through getView().
		return View.inflate(getActivity(),
				ResourceIds.getLayoutId("shop_product_detail"), null);
	}
}
