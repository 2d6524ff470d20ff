/*
 * Shows a shopping home page made of a banner carousel, a category grid and a recommended goods
 * grid that loads more pages on pull-up. onActivityCreated binds the views and posts page 0;
 * handleResponse parses the JSON reply into three lists, rebuilding every section for the first
 * page or appending recommended goods for later ones. Banner auto scrolling runs on a separate
 * thread that loops while the page is open, sending currentIndex to pageHandler and advancing it
 * every 2 seconds. The touch listener toggles autoScroll and the page change listener rewrites
 * currentIndex, so those fields are shared between threads.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.CartItemBean;
import com.garravik.biz.db.orm.GoodsItemBean;
import com.garravik.biz.db.orm.GoodsPicBean;
import com.garravik.biz.db.orm.GoodsPicHolder;
import com.garravik.biz.db.orm.SpecBean;
import com.garravik.biz.page.adapter.CategoryGridAdapter;
import com.garravik.biz.page.adapter.ProductGridAdapter;
import com.garravik.biz.page.adapter.SimplePagerAdapter;
import com.garravik.biz.page.customview.MyGridView;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ScreenUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingPageFragment extends BaseFragment {

	/**
	 * Package visible so PageHandler can move it to the page in each message.
	 */
	ViewPager vpShoppingPage;
	private LinearLayout llViewGroup;
	private ArrayList bannerViews;
	/**
	 * The three section lists are replaced by handleResponse whenever the reply holds their key,
	 * and otherwise keep the previous reply's items.
	 */
	private ArrayList bannerItems;
	private ArrayList typeItems;
	private ArrayList recommendItems;
	private MyGridView typeGrid;
	private MyGridView recommendGrid;
	/**
	 * Single adapter bound in bindViews; appended pages add to it and RecommendClickListener reads
	 * items from it.
	 */
	ProductGridAdapter recommendAdapter;
	/**
	 * Bound in bindViews while empty; setupTypeGrid later gives the grid a new adapter.
	 */
	private CategoryGridAdapter typeAdapter;
	private RequestQueue requestQueue;
	private SimplePagerAdapter bannerAdapter;
	
	/**
	 * One dot per banner image; its length is the wrap bound in advanceBannerIndex.
	 */
	ImageView[] pointViews;
	private ImageView pointView;
	private ImageLoader imageLoader;
	/**
	 * Set to 0 when the first page is handled and incremented for each appended page, so it names
	 * the last loaded page.
	 */
	int pageIndex;
	/**
	 * Written by the touch listener on the UI thread and read by the scroller thread.
	 */
	boolean autoScroll = true;
	 private Response.Listener<String> firstPageListener = new FirstPageListener(this);
	 Response.Listener<String> nextPageListener = new NextPageListener(this);
	private Response.ErrorListener errorListener = new ShoppingErrorListener(this);
	/**
	 * Banner index shared by the scroller thread, which advances it, and the page change listener,
	 * which sets it on each selection; atomic because both threads write it.
	 */
	AtomicInteger currentIndex = new AtomicInteger(0);
	PullToRefreshScrollView scrollView;
	/**
	 * Kept so setupBanner starts a new scroller only when none is running.
	 */
	private Thread bannerScroller;

	/**
	 * A Handler built with no looper argument handles messages on the looper of the thread that
	 * creates the fragment; the scroller thread posts to it instead of touching the pager itself.
	 */
	final Handler pageHandler = new PageHandler(this);

	/**
	 * Redraws every section from the current lists; setupBanner returns early on a null or empty
	 * banner list.
	 */
	private void refreshAllSections() {
		setupTypeGrid(typeItems);
		setupBanner(bannerItems);
		updateRecommend(recommendItems, false);
	}

	/**
	 * Posts the session, platform and page number as page_idx; the listener passed in decides
	 * whether the reply replaces or appends. Reads the current member's session id, so a member
	 * must be set. Without a network only a toast is shown and no request is sent.
	 */
	void requestPage(Response.Listener listener, int pageIndex) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			String url = AppConfig.SHOPPING_PAGE_URL;
			Map<String, String> params = new HashMap<String, String>();
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("platform", AppConfig.platform);
			params.put("page_idx", new StringBuilder(String.valueOf(pageIndex))
					.toString());
			PostRequest request = new PostRequest(params, url,
					listener, errorListener);
			requestQueue.add(request);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	/**
	 * Builds a fresh adapter on each call and gives the click listener that same adapter, so
	 * positions resolve against the items shown.
	 */
	private void setupTypeGrid(ArrayList items) {
		CategoryGridAdapter adapter = new CategoryGridAdapter(getActivity());
		typeGrid.setAdapter(adapter);
		adapter.setItems(items);
		typeGrid.setOnItemClickListener(new CategoryClickListener(this, adapter));
	}

	private void updateRecommend(ArrayList recommendItems, boolean append) {
		if (append) {
			recommendAdapter.appendItems(recommendItems);
		} else {
			recommendAdapter.setItems(recommendItems);
		}
	}

	/**
	 * Runs on the scroller thread after each message is sent. With three banners, index 2 becomes
	 * 3, which exceeds 2, so it is lowered by 3 to 0; the 2 second sleep then paces the next step.
	 */
	void advanceBannerIndex(ImageView[] pointViews) {
		currentIndex.incrementAndGet();
		// wrap back to the first page after the last one
		if (currentIndex.get() > pointViews.length - 1) {
			currentIndex.getAndAdd(-pointViews.length);
		}
		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	private void initData() {

	}

	/**
	 * bannerViews is emptied before the check, so an empty list leaves the pager and dots from the
	 * last call.
	 */
	private void setupBanner(ArrayList data) {
		ImageView imageView = null;
		bannerViews = new ArrayList();

		if (data == null || data.size() < 1) {
			return;
		}
		for (int i = 0; i < data.size(); i++) {
			imageView = new ImageView(getActivity());
			String picUrl = ((GoodsPicHolder) data.get(i)).getPic()
					.getThumbUrl();
			imageLoader.displayImage(picUrl, imageView);
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth(), 200));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// The tag is the image's index into data, which BannerClickListener reads on click.
			imageView.setTag(i);
			imageView.setOnClickListener(new BannerClickListener(this, imageView, data));
			bannerViews.add(imageView);
		}
		// Cleared first so a repeat call does not stack old dots next to new ones.
		llViewGroup.removeAllViews();
		pointViews = new ImageView[bannerViews.size()];

		for (int i = 0; i < bannerViews.size(); i++) {
			pointView = new ImageView(getActivity());
			pointView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			// Every dot but the first gets 20 px of left padding, and only the first starts
			// highlighted, matching page 0.
			if (i != 0) {
				pointView.setPadding(20, 0, 0, 0);
			}
			pointViews[i] = pointView;
			if (i == 0) {
				pointViews[i].setImageResource(ResourceIds.getDrawableId("viewpager_point1"));
			} else {
				pointViews[i].setImageResource(ResourceIds.getDrawableId("viewpager_point2"));
			}
			llViewGroup.addView(pointViews[i]);
		}
		bannerAdapter = new SimplePagerAdapter(bannerViews);
		vpShoppingPage.setAdapter(bannerAdapter);
		vpShoppingPage.setOnPageChangeListener(new ShopBannerPageChangeListener(this,pointViews));
		vpShoppingPage.setOnTouchListener(new ShopBannerTouchListener(this));
		// One scroller thread per page; it ends when the page is closed.
		if (bannerScroller == null || !bannerScroller.isAlive()) {
			bannerScroller = new Thread(new BannerAutoScroller(this));
			bannerScroller.start();
		}

		
		
	}

	/**
	 * Needs getView(), so it runs from onActivityCreated after onCreateView has returned the
	 * layout. scrollView is found before configRefresh, which configures it.
	 */
	private void bindViews() {
		scrollView = (PullToRefreshScrollView) getView().findViewById(
				ResourceIds.getViewId("sv_shopping_page"));
		configRefresh();
		vpShoppingPage = (ViewPager) getView().findViewById(
				ResourceIds.getViewId("vp_shopping_page"));
		llViewGroup = (LinearLayout) getView().findViewById(
				ResourceIds.getViewId("ll_view_group"));
		typeGrid = (MyGridView) getView().findViewById(
				ResourceIds.getViewId("mgv_shopping_page"));
		recommendGrid = (MyGridView) getView().findViewById(
				ResourceIds.getViewId("mgv_recommend_product"));
		recommendAdapter = new ProductGridAdapter(getActivity());
		recommendGrid.setAdapter(recommendAdapter);
		recommendGrid.setOnItemClickListener(new RecommendClickListener(this));
		typeAdapter = new CategoryGridAdapter(getActivity());
		typeGrid.setAdapter(typeAdapter);
	}
	
	/**
	 * PULL_FROM_END allows only the pull-up gesture, which RecommendPullRefreshListener turns into
	 * a next page request; the labels cover the pull, loading and release states.
	 */
	private void configRefresh() {
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		scrollView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");// 刚上拉时，显示的提示
		scrollView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");// 刷新时
		scrollView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");// 上拉达到一定距离时，显示的提示
		scrollView.setOnRefreshListener(new RecommendPullRefreshListener(this));
	}

	/**
	 * Expects a JSON object with statusCode and statusMsg; a missing one throws JSONException,
	 * which is caught and printed, leaving the sections untouched. Only a statusCode of 200 with a
	 * data object is used.
	 */
	protected void handleResponse(String content, boolean append) {
		try {
			GoodsPicBean bigPic;
			GoodsItemBean itemBean;
			SpecBean smallPic;
			JSONArray goodsFocusPics;
			JSONObject object = new JSONObject(content);
			String statusCode = object.getString("statusCode");
			object.getString("statusMsg");

			if (statusCode.equals("200") && object.has("data")) {
				JSONObject data = object.getJSONObject("data");
				if (data.has("goods_focu_pics")) {
					// Each section list is replaced as soon as its key is seen; an exception later
					// in parsing leaves that partly filled list in the field, but no section is
					// redrawn.
					bannerItems = new ArrayList();
					goodsFocusPics = data.getJSONArray("goods_focu_pics");
					if (goodsFocusPics != null && goodsFocusPics.length() > 0) {
						for (int i = 0; i < goodsFocusPics.length(); ++i) {
							JSONObject goodsPic = goodsFocusPics
									.getJSONObject(i);
							GoodsPicHolder holder = new GoodsPicHolder();
							// Each banner entry keeps goods_id as its pic id and the detail_url
							// and miniature_url images as thumb and pic URLs; setupBanner shows
							// the thumb URL.
							if (goodsPic.has("goods_id")) {
								holder.setPicId(goodsPic.getLong("goods_id"));
							}
							if (goodsPic.has("goods_focus_img")) {
								JSONObject pic = goodsPic
										.getJSONObject("goods_focus_img");
								GoodsPicBean bean = new GoodsPicBean();
								if (pic.has("detail_url")) {
									bean.setThumbUrl(pic
											.getString("detail_url"));
								}
								if (pic.has("miniature_url")) {
									bean.setPicUrl(pic
											.getString("miniature_url"));
								}
								holder.setPic(bean);
							}
							bannerItems.add(holder);
						}
					}
				}
				if (data.has("type_info")) {
					typeItems = new ArrayList();
					JSONArray typeInfo = data.getJSONArray("type_info");
					if (typeInfo != null && typeInfo.length() > 0) {
						for (int j = 0; j < typeInfo.length(); ++j) {
							JSONObject item = (JSONObject) typeInfo.get(j);
							itemBean = new GoodsItemBean();
							if (item.has("type_id")) {
								itemBean.setItemId(item.getLong("type_id"));
							}
							if (item.has("type_name")) {
								itemBean.setItemName(item
										.getString("type_name"));
							}
							if (item.has("type_img")) {
								bigPic = new GoodsPicBean();
								JSONObject pic = item.getJSONObject("type_img");
								if (pic.has("detail_url")) {
									bigPic.setThumbUrl(pic
											.getString("detail_url"));
								}
								if (pic.has("miniature_url")) {
									bigPic.setPicUrl(pic
											.getString("miniature_url"));
								}
								itemBean.setPic(bigPic);
							}
							typeItems.add(itemBean);
						}
					}
				}
				if (data.has("recommend_goods")) {
					recommendItems = new ArrayList();
					JSONArray recommend = data.getJSONArray("recommend_goods");
					if (recommend != null && recommend.length() > 0) {
						for (int k = 0; k < recommend.length(); ++k) {
							CartItemBean cartItemBean = new CartItemBean();
							JSONObject recommendItem = (JSONObject) recommend
									.get(k);
							if (recommendItem.has("goods_id")) {
								// goods_id is read as an int and widened to long for the cart id
								// that RecommendClickListener sends as goods_id.
								cartItemBean.setCartId((long) recommendItem
										.getInt("goods_id"));
							}
							if (recommendItem.has("goods_name")) {
								cartItemBean.setTitle(recommendItem
										.getString("goods_name"));
							}
							if (recommendItem.has("goods_pic")) {
								// The goods image URLs go into a SpecBean, detail_url as its name
								// and miniature_url as its value.
								smallPic = new SpecBean();
								JSONObject goodsThumb = recommendItem
										.getJSONObject("goods_pic");
								if (goodsThumb.has("detail_url")) {
									smallPic.setSpecName(goodsThumb
											.getString("detail_url"));
								}
								if (goodsThumb.has("miniature_url")) {
									smallPic.setSpecValue(goodsThumb
											.getString("miniature_url"));
								}
								cartItemBean.setSpec(smallPic);
							}
							if (recommendItem.has("goods_price")) {
								cartItemBean.setPrice(recommendItem
										.getDouble("goods_price"));
							}
							if (recommendItem.has("goods_pay_cnt")) {
								cartItemBean.setQuantity(recommendItem
										.getInt("goods_pay_cnt"));
							}
							recommendItems.add(cartItemBean);
						}
					}
				}
				// The screen is updated only after all three lists are parsed: appended pages add
				// recommended goods and advance pageIndex, while the first page resets it and
				// redraws every section.
				if (append) {
					updateRecommend(recommendItems, true);
					pageIndex++;
				} else {
					pageIndex = 0;
					refreshAllSections();
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The request queue and image loader are set before bindViews and requestPage, since
		// requestPage and setupBanner use them.
		requestQueue = RequestQueueProvider.getRequestQueue(getActivity()
				.getApplicationContext());
		imageLoader = ImageLoader.getInstance();

		bindViews();
		initData();
		// Page 0 uses firstPageListener, so its reply rebuilds every section.
		requestPage(firstPageListener, 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates the shopping_page layout found by name, whose child views bindViews looks up.
		return View.inflate(getActivity(),
				ResourceIds.getLayoutId("shopping_page"), null);
	}

}
