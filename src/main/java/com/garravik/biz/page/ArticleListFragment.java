package com.garravik.biz.page;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.PostRequest;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.biz.db.orm.GoodsPicBean;
import com.garravik.biz.db.orm.ImageItemBean;
import com.garravik.biz.page.adapter.MemberAdapter;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ScreenUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.ResourceIds;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment showing an auto-scrolling banner of focus articles above a paged list of articles; pull
 * down reloads page 0, pull up loads the next page.
 */
public class ArticleListFragment extends BaseFragment {
	PullToRefreshScrollView scrollView;

	/** 轮播图片控件 */
	ViewPager viewPager;
	private ListView listView;

	/** 轮播图片集合 */
	private List imageViews;

	/** 滚动点 */
	private ImageView pointImage;
	private ViewGroup pointContainer;

	/** 轮播适配器 */
	private BannerPagerAdapter bannerAdapter;

	/** 问答列表适配器 */
	MemberAdapter articleAdapter;

	/** 当前图片滚动索引，从0开始 */
	AtomicInteger currentIndex = new AtomicInteger(0);

	/** 自动滚动 */
	boolean autoScroll = true;

	private List titles = new ArrayList();
	private RequestQueue requestQueue;
	private ImageLoader imageLoader;
	private List articles;
	private RelativeLayout listLayout;
	/**
	 * 问答的大分类
	 */
	private String typeId = "";
	TextView titleView;

	/**
	 * Index of the last page merged into the list; pull-up requests pageIndex + 1 and only a
	 * non-empty reply advances it.
	 */
	int pageIndex;
	private Thread bannerScroller;

	private ArrayList focusArticles;
	ImageView[] pointImages;
	/**
	 * Both response listeners are built once and shared, so each reply is parsed with the
	 * direction of the request that issued it.
	 */
	Response.Listener refreshDownListener = new PullDownResponseListener(
			this);
	Response.Listener refreshUpListener = new PullUpResponseListener(this);
	final Handler pageHandler = new PageSwitchHandler(this);

	private Response.ErrorListener errorListener = new ArticleListErrorListener(this);

	/**
	 * Posts a list request for one page of the current type; with no connection it only shows a
	 * toast, and no request or refresh callback follows.
	 */
	private void requestArticles(Response.Listener listener, int pageIndex) {
		if (NetworkUtils.isConnected(getActivity())) {
			Map params = new HashMap();
			params.put("platform", AppConfig.platform);
			params.put("session_id", AppConfig.currentMember.getSessionId());
			params.put("page_idx", "" + pageIndex);
			params.put("type_id", typeId);

			String url = AppConfig.articleListUrl;
			PostRequest jsonReq = new PostRequest(params, url, listener, errorListener);
			requestQueue.add(jsonReq);
		} else {
			ToastUtils.show(getActivity(), AppConfig.networkErrorMessage);
		}
	}

	// 供同包的监听器调用私有方法
	static void doRequestArticles(ArticleListFragment fragment,
			Response.Listener listener, int pageIndex) {
		fragment.requestArticles(listener, pageIndex);
	}

	static void doAdvanceBanner(ArticleListFragment fragment,
			ImageView[] imageViews) {
		fragment.advanceBanner(imageViews);
	}

	/**
	 * Runs on the auto-scroll thread: steps the index, wraps past the end (3 images: 0,1,2,0) and
	 * then sleeps 2 seconds, which sets the banner interval.
	 */
	private void advanceBanner(ImageView[] imageViews) {

		currentIndex.incrementAndGet();

		if (currentIndex.get() > imageViews.length - 1) {
			currentIndex.set(0);
		}

		try {
			Thread.sleep(2000);
		} catch (InterruptedException e) {
		}
	}

	public void initViews() {

		listLayout = (RelativeLayout) getView().findViewById(
				ResourceIds.getViewId("ask_list_rl"));

		scrollView = (PullToRefreshScrollView) getView().findViewById(
				ResourceIds.getViewId("pullscrollview"));
		// Small initial offset of 20 pixels before the pull modes are set.
		scrollView.scrollTo(0, 20);
		// BOTH enables pull down (reload) and pull up (next page) on the same view.
		scrollView.setMode(PullToRefreshBase.Mode.BOTH);
		scrollView.setOnRefreshListener(new PullRefreshListener(this));

		viewPager = (ViewPager) getView().findViewById(
				ResourceIds.getViewId("vp_ask_list"));
		listView = (ListView) getView().findViewById(
				ResourceIds.getViewId("lv_ask"));
		// The list gives up focus so the surrounding scroll view keeps it.
		listView.setFocusable(false);

		pointContainer = (ViewGroup) getView().findViewById(
				ResourceIds.getViewId("viewGroup"));

		titleView = (TextView) getView().findViewById(
				ResourceIds.getViewId("tv_ll_title"));
	}

	/**
	 * Parses one list reply. Any status other than "200" shows the message followed by the code. A
	 * missing data object changes nothing. JSON errors are only printed.
	 */
	protected void parseArticles(String response, LoadDirection direction) {
		try {
			JSONObject json = new JSONObject(response);
			String statusCode = json.getString("statusCode");
			String statusMsg = json.getString("statusMsg");
			if (statusCode.equals("200")) {
				if (json.has("data")) {
					// A fresh list on each reply, so an append only adds the rows from this reply.
					articles = new ArrayList();
					JSONObject data = json.getJSONObject("data");
					focusArticles = new ArrayList();
					
					// Banner items carry no description; the name is stored through setImageUrl
					// and later shown as the banner title.
					if(data.has("article_focu_pics")){
						JSONArray jsonArray = data.getJSONArray("article_focu_pics");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject itemJson = (JSONObject) jsonArray.get(i);
							ImageItemBean itemDo = new ImageItemBean();
							if (itemJson.has("article_id")) {
								itemDo.setImageId(itemJson.getLong("article_id"));
							}
							if (itemJson.has("article_pic")) {
								GoodsPicBean picDo = new GoodsPicBean();
								JSONObject picJsonObj = itemJson.getJSONObject("article_pic");
								if (picJsonObj.has("detail_url")) {
									picDo.setThumbUrl(picJsonObj.getString("detail_url"));
								}
								if (picJsonObj.has("miniature_url")) {
									picDo.setPicUrl(picJsonObj.getString("miniature_url"));
								}
								itemDo.setPic(picDo);
							}
							if (itemJson.has("article_name")) {
								itemDo.setImageUrl(itemJson.getString("article_name"));
							}
							focusArticles.add(itemDo);
						}
						// The banner is rebuilt on every reply that contains focus pictures,
						// including pull-up pages; its one auto-scroll thread carries on.
						showBanner(focusArticles);
					}

					if (data.has("article_info")) {
						focusArticles = new ArrayList();
						JSONArray jsonArray = data.getJSONArray("article_info");
						for (int i = 0; i < jsonArray.length(); i++) {
							ImageItemBean itemDo = new ImageItemBean();
							JSONObject itemJson = (JSONObject) jsonArray.get(i);
							if (itemJson.has("article_id")) {
								itemDo.setImageId(itemJson.getLong("article_id"));
							}
							if (itemJson.has("article_pic")) {
								GoodsPicBean picDo = new GoodsPicBean();
								JSONObject picJsonObj = itemJson.getJSONObject("article_pic");
								if (picJsonObj.has("detail_url")) {
									picDo.setThumbUrl(picJsonObj.getString("detail_url"));
								}
								if (picJsonObj.has("miniature_url")) {
									picDo.setPicUrl(picJsonObj.getString("miniature_url"));
								}
								itemDo.setPic(picDo);
							}
							if (itemJson.has("article_name")) {
								itemDo.setImageUrl(itemJson.getString("article_name"));
							}
							if (itemJson.has("article_describe")) {
								itemDo.setCaption(itemJson.getString("article_describe"));
							}
							articles.add(itemDo);
						}
						// An empty page leaves both the adapter and pageIndex as they are, so a
						// later pull-up asks for the same page again.
						if (direction == LoadDirection.DOWN) {
							if (articles.size() > 0) {
								// A pull-down replaces the list and restarts paging from page 0.
								pageIndex = 0;
								articleAdapter.setMembers(articles);
							}
						} else if (direction == LoadDirection.UP) {
							if (articles.size() > 0) {
								pageIndex++;
								articleAdapter.appendMembers(articles);
							}
						}
					}

				}
			} else {
				ToastUtils.show(getActivity(), statusMsg + statusCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 *  显示轮播图片
	 */

	public void showBanner(List imagesList) {

		viewPager.setVisibility(View.VISIBLE);
		pointContainer.setVisibility(View.VISIBLE);
		// Old dots and titles are cleared, so the titles line up with the new banner's pages.
		pointContainer.removeAllViews();
		titles.clear();

		imageViews = new ArrayList();

		ImageView imageView;

		for (int i = 0; i < imagesList.size(); i++) {

			// Stops if the fragment has been detached in the meantime, which leaves the banner
			// partly built.
			if (getActivity() == null) {
				return;
			}

			imageView = new ImageView(getActivity());

			if (((ImageItemBean) imagesList.get(i)).getPic() != null
					&& ((ImageItemBean) imagesList.get(i)).getPic()
							.getThumbUrl() != null) {

				imageLoader
						.displayImage(((ImageItemBean) imagesList.get(i)).getPic()
								.getThumbUrl(), imageView);
			} else {

				// Items without a thumbnail URL get the fallback drawable as their background.
				imageView.setBackgroundResource(ResourceIds.getDrawableId("icon"));
			}

			imageView.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtils
					.getScreenWidth(), 200));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);

			// The tag holds the item so the click listener can read its article id.
			imageView.setTag(imagesList.get(i));

			imageView.setOnClickListener(new BannerItemClickListener(this,
					imageView));

			titles.add(((ImageItemBean) imagesList.get(i)).getImageUrl());

			imageViews.add(imageView);
		}

		/******************* 滚动点 ****************************/
		pointImages = new ImageView[imageViews.size()];

		for (int i = 0; i < imageViews.size(); i++) {

			if (this == null) {
				return;
			}

			pointImage = new ImageView(getActivity());

			pointImage.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			pointImage.setPadding(5, 5, 5, 5);

			pointImages[i] = pointImage;

			// The first dot starts out selected, matching page 0.
			if (i == 0) {
				pointImages[i]
						.setImageResource(ResourceIds.getDrawableId("viewpager_point1"));
			} else {
				pointImages[i]
						.setImageResource(ResourceIds.getDrawableId("viewpager_point2"));
			}

			pointContainer.addView(pointImages[i]);
		}

		bannerAdapter = new BannerPagerAdapter(this, imageViews);
		viewPager.setAdapter(bannerAdapter);

		viewPager
				.setOnPageChangeListener(new BannerPageChangeListener(this,
						pointImages, titles));

		viewPager.setOnTouchListener(new BannerTouchListener(this));
		// 开始轮播图片; one scroller thread per page, ending when the page is closed
		if (bannerScroller == null || !bannerScroller.isAlive()) {
			bannerScroller = new Thread(new AutoScrollRunnable(this));
			bannerScroller.start();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Without a "type_id" argument the type stays an empty string.
		if (getArguments() != null && getArguments().containsKey("type_id")) {
			typeId = getArguments().getString("type_id");
		}

		requestQueue = RequestQueueProvider.getRequestQueue(getActivity()
				.getApplicationContext());
		imageLoader = ImageLoader.getInstance();

		initViews();

		// The first request is sent before the adapter below exists. This relies on the reply
		// arriving after this method has returned.
		requestArticles(refreshDownListener, 0);

		// 设置列表
		articleAdapter = new MemberAdapter(getActivity());
		listView.setAdapter(articleAdapter);

		// 添加回答项的点击事件
		listView.setOnItemClickListener(new ArticleListItemClickListener(this));
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return View.inflate(getActivity(), ResourceIds.getLayoutId("member_center_information_item"),
				null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Uses the view from initViews; it throws if the views were never set up.
		pointContainer.removeAllViews();
	}

}
