/*
 * Drives the shop flows end to end under Robolectric, against a local HTTP server. setUp logs in
 * and opens the second tab of the main activity. The tests then work on the shop page, a category
 * list, a product detail and its buy dialog within that activity, finding views by resource name
 * through Resources.getIdentifier. Banner auto-scroll threads are counted from live thread stacks.
 * The count checks that each page runs one such thread, and tearDown uses it to wait for the
 * threads of closed pages to end.
 */
package com.garravik.biz.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.commonui.widget.FragmentTabHost;
import com.garravik.core.app.LaunchActivity;
import com.garravik.core.app.StubActivity;
import com.garravik.core.db.orm.Member;
import com.garravik.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.management.ManagementFactory;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The shop, run from the app's start: login, the shopping tab, a category, a product and its buy dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShopJobTest {

	private StandInServer server;
	private String baseUrl;
	private StubActivity main;
	/** Banner threads of pages that other tests left open. */
	private int otherBannerThreads;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		baseUrl = AppConfig.baseUrl;
		AppConfig.setBaseUrl(server.getBaseUrl());
		// Idling 3000 ms of looper time lets the launch page's delayed start of the login page
		// fire.
		StubActivity login = next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 3000);
		view(login, "et_input_mobile", EditText.class).setText("13800000001");
		view(login, "btn_get_code_login", View.class).performClick();
		// Waits on the server having issued a code, rather than on the login page's state.
		waitFor(() -> server.getLoginCode("13800000001") != null);
		view(login, "et_input_code", EditText.class).setText(server.getLoginCode("13800000001"));
		view(login, "cb_check", CheckBox.class).setChecked(true);
		// again while the reply with the code's token is still on its way
		for (int i = 0; i < 10 && !login.isFinishing(); i++) {
			view(login, "tv_comfirm_login", View.class).performClick();
			// Each click gets up to 50 steps of 20 ms, about 1 s, and both loops stop as soon as
			// the login activity finishes.
			for (int j = 0; j < 50 && !login.isFinishing(); j++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
		}
		// If login never finished, no intent was started and next fails on it.
		main = next(login, 0);
		// Taken before the shop tab opens, so the tests compare against this baseline rather than
		// zero.
		otherBannerThreads = bannerThreads();
		// Child 1 is the shop tab.
		view(main, "tabhost", FragmentTabHost.class).getChildAt(1).performClick();
	}

	@After
	public void tearDown() throws Exception {
		// main stays null when setUp failed before login completed.
		if (main != null) {
			main.finish();
		}
		// a closed page's banner thread ends after its next step
		for (int i = 0; i < 30 && bannerThreads() > otherBannerThreads; i++) {
			// Waits at most 30 × 100 ms = 3 s of real time.
			Thread.sleep(100);
		}
		server.stop();
		AppConfig.setBaseUrl(baseUrl);
		AppConfig.currentMember = new Member();
	}

	private static StubActivity next(Activity from, long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		return Robolectric.buildActivity(StubActivity.class, intent).setup().get();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Up to 1000 polls of 20 ms of real sleep plus 20 ms of looper time, about 20 s, so
		// replies from network threads can post and run.
		for (int i = 0; i < 1000 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(done.call());
	}

	private static <T> T view(Activity activity, String id, Class<T> type) {
		// A name with no id resolves to 0. type.cast lets null through but throws
		// ClassCastException on a wrong type.
		return type.cast(activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName())));
	}

	private int id(String name) {
		return main.getResources().getIdentifier(name, "id", main.getPackageName());
	}

	private <T> T view(String id, Class<T> type) {
		return view(main, id, type);
	}

	private int count(String id) {
		AdapterView list = view(id, AdapterView.class);
		// A missing view or adapter counts as 0, so waits can begin before the page has loaded.
		return list == null || list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private String text(String id) {
		return view(id, TextView.class).getText().toString();
	}

	/** Scrolls to the end and drags up past the pull distance, as a finger does. */
	private static void pullUp(PullToRefreshBase view) {
		// Idles first so layout has given the views sizes. Scrolling to the child's height puts
		// the view at its bottom, and the drag then moves from y=400 up to 200 at x=100.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ScrollView scroll = (ScrollView) view.getRefreshableView();
		scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_UP, 200 } }) {
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Counts threads with a BannerAutoScroller frame anywhere in their stack. The break makes a
	 * thread with several such frames count once.
	 */
	private static int bannerThreads() {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement element : stack) {
				if (element.getClassName().equals(BannerAutoScroller.class.getName())) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	/** CPU time that the banner threads have used so far, in ms. */
	private static long bannerCpuMillis() {
		long nanos = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			// Matches on the whole stack's text rather than frame by frame, then sums each match's
			// CPU time in nanoseconds from ThreadMXBean.
			if (Arrays.toString(thread.getStackTrace()).contains(BannerAutoScroller.class.getName())) {
				nanos += ManagementFactory.getThreadMXBean().getThreadCpuTime(thread.getId());
			}
		}
		// Integer division turns the nanoseconds into whole milliseconds.
		return nanos / 1000000;
	}

	private void openProduct() throws Exception {
		// Opens the first of the three recommended products, whose title the detail reply fills
		// in.
		waitFor(() -> count("mgv_recommend_product") == 3);
		AdapterView grid = view("mgv_recommend_product", AdapterView.class);
		grid.performItemClick(null, 0, 0);
		waitFor(() -> "空气净化器 A1".equals(text("tv_prd_title")));
	}

	@Test
	public void shopTabShowsBannersCategoriesAndGoodsAndPullUpLoadsTheNextPage() throws Exception {
		waitFor(() -> count("mgv_recommend_product") == 3);
		assertEquals(3, view("vp_shopping_page", android.support.v4.view.ViewPager.class).getAdapter().getCount());
		assertEquals(3, view("ll_view_group", android.view.ViewGroup.class).getChildCount());
		assertEquals(2, count("mgv_shopping_page"));
		assertEquals(otherBannerThreads + 1, bannerThreads());

		pullUp(view("sv_shopping_page", PullToRefreshBase.class));
		waitFor(() -> count("mgv_recommend_product") == 6);

		// loading the first page again keeps the one banner thread
		ShoppingPageFragment shop = (ShoppingPageFragment) view("tabhost", FragmentTabHost.class).getCurrentFragment();
		shop.requestPage(new FirstPageListener(shop), 0);
		waitFor(() -> count("mgv_recommend_product") == 3);
		assertEquals(otherBannerThreads + 1, bannerThreads());
	}

	@Test
	public void bannerHeldByAFingerWaitsWithoutSpinning() throws Exception {
		waitFor(() -> count("mgv_recommend_product") == 3);
		View pager = view("vp_shopping_page", View.class);
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// the pager takes the drag over from its page at the first move and sees the next
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 10, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 200, 10, 0));
		// measured over more than one 2 s step, so the thread has left the step it was in
		long cpu = bannerCpuMillis();
		Thread.sleep(3000);
		cpu = bannerCpuMillis() - cpu;
		assertTrue(cpu + " ms", cpu < 100);
	}

	@Test
	public void categoryListSortsFiltersAndPages() throws Exception {
		// Adds a third child, id 13, under the first type. It becomes item 2 of the right-hand
		// list, a sub-category with no goods.
		server.data.getJSONObject("shop").getJSONArray("types").getJSONObject(0).getJSONArray("children")
				.put(new org.json.JSONObject().put("child_type_id", 13).put("child_type_name", "风扇"));
		waitFor(() -> count("mgv_shopping_page") == 2);
		view("mgv_shopping_page", AdapterView.class).performItemClick(null, 0, 0);
		// The category shows three goods, and a pull-up adds the fourth.
		waitFor(() -> count("mgv_product") == 3);
		pullUp(view("pull_scrollview", PullToRefreshBase.class));
		waitFor(() -> count("mgv_product") == 4);

		// each sort puts another first item at the top, so no step passes on the one before's reply
		String[][] sorts = { { "tv_sales_volume", "空气净化器 Mini" }, { "tv_price_low", "活性炭滤网" },
				{ "tv_price_high", "空气净化器 A1" }, { "tv_popularity", "活性炭滤网" } };
		AdapterView grid = view("mgv_product", AdapterView.class);
		// Each sort must bring the grid back to one page of three, with the listed title first.
		for (String[] sort : sorts) {
			view(sort[0], View.class).performClick();
			waitFor(() -> count("mgv_product") == 3
					&& sort[1].equals(((com.garravik.biz.db.orm.CartItemBean) grid.getAdapter().getItem(0)).getTitle()));
		}

		view("ll_goods_category", View.class).performClick();
		// The chooser lists two top categories on the left and three children of the selected one
		// on the right. Item 1 has two goods.
		waitFor(() -> count("lv_left_category") == 2 && count("lv_right_detail") == 3);
		view("lv_right_detail", AdapterView.class).performItemClick(null, 1, 1);
		waitFor(() -> count("mgv_product") == 2);
		// a sub-category with no goods empties the grid
		view("ll_goods_category", View.class).performClick();
		waitFor(() -> count("lv_right_detail") == 3);
		view("lv_right_detail", AdapterView.class).performItemClick(null, 2, 2);
		waitFor(() -> count("mgv_product") == 0);
	}

	@Test
	public void emptyFirstPageClearsTheCategoryGrid() throws Exception {
		waitFor(() -> count("mgv_shopping_page") == 2);
		view("mgv_shopping_page", AdapterView.class).performItemClick(null, 0, 0);
		waitFor(() -> count("mgv_product") == 3);
		// From here on the goods list answers with an empty goods_info, so the next sort must
		// clear the grid rather than keep the old rows.
		server.route("/api/v1/goods/goods_list", call -> new org.json.JSONObject().put("goods_info", new org.json.JSONArray()));
		view("tv_sales_volume", View.class).performClick();
		waitFor(() -> count("mgv_product") == 0);
	}

	@Test
	public void productShowsPagerAttributesPricePicturesAndPagedComments() throws Exception {
		openProduct();
		assertEquals(3, view("vp_shop_detail", android.support.v4.view.ViewPager.class).getAdapter().getCount());
		assertEquals("￥1599.00", text("tv_prd_price"));
		assertEquals("市场价：￥ 1999.00", text("tv_market_value"));
		assertEquals("销量：120", text("tv_sale"));
		assertEquals(2, count("mgv_prds_properties"));
		waitFor(() -> count("my_listview") == 2);

		view("tv_prds_comments", View.class).performClick();
		waitFor(() -> count("mlv_list") == 2);
		pullUp(view("sv_goods_detail", PullToRefreshBase.class));
		waitFor(() -> count("mlv_list") == 3);

		AdapterView comments = view("mlv_list", AdapterView.class);
		View row = comments.getAdapter().getView(0, null, comments);
		row.findViewById(id("img_2")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, view("vp_prd", android.support.v4.view.ViewPager.class).getAdapter().getCount());
		assertEquals(1, view("vp_prd", android.support.v4.view.ViewPager.class).getCurrentItem());
	}

	@Test
	public void buyDialogOpensWriteOrderWithTheChosenValues() throws Exception {
		openProduct();
		view("tv_buy_now", View.class).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(id("tv_reduce")).performClick();
		assertEquals("商品选择数量不能小于1", ShadowToast.getTextOfLatestToast());
		((AdapterView) dialog.findViewById(id("mgv_prds_properties_dialog"))).performItemClick(null, 1, 1);
		dialog.findViewById(id("tv_add")).performClick();
		dialog.findViewById(id("tv_add")).performClick();
		dialog.findViewById(id("tv_confirm")).performClick();

		Intent intent = shadowOf(main).getNextStartedActivity();
		// Intents are taken in start order, and any that are not for shop_write_order are skipped;
		// a null intent fails on the next line.
		while (intent != null && !"shop_write_order".equals(intent.getStringExtra("page_name"))) {
			intent = shadowOf(main).getNextStartedActivity();
		}
		Bundle args = intent.getBundleExtra("page_args");
		assertEquals("101", args.getString("goods_id"));
		assertEquals(1012L, args.getLong("goods_attrs_id"));
		assertEquals("黑色", args.getString("goods_attrs_name"));
		assertEquals("空气净化器 A1", args.getString("goods_name"));
		assertEquals(3, args.getInt("goods_count"));
		assertEquals(1599.0, args.getDouble("goods_price"), 0);
		// The picture passed on is the product's small first picture, under the server's base URL.
		assertEquals(server.getBaseUrl() + "/pics/goods101_1_s.png", args.getString("goods_pic"));
		assertTrue(!dialog.isShowing());
	}

	@Test
	public void productWithoutAttributesOrPicturesStillGoesOnToWriteOrder() throws Exception {
		// With no attributes and zero pictures, confirming must still reach write order.
		server.data.getJSONObject("shop").getJSONArray("goods").getJSONObject(0).put("attrs", new org.json.JSONArray())
				.put("pics", 0);
		openProduct();
		view("tv_buy_now", View.class).performClick();
		ShadowDialog.getLatestDialog().findViewById(id("tv_confirm")).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		while (intent != null && !"shop_write_order".equals(intent.getStringExtra("page_name"))) {
			intent = shadowOf(main).getNextStartedActivity();
		}
		assertEquals("101", intent.getBundleExtra("page_args").getString("goods_id"));
	}

	@Test
	public void buyNowBeforeTheDetailArrivesWaitsForItsAttributes() throws Exception {
		waitFor(() -> count("mgv_recommend_product") == 3);
		RequestQueue queue = RequestQueueProvider.getRequestQueue(main);
		// Stopping the Volley queue holds back the detail request, so buy now is clicked while the
		// page has no detail. finally restarts the queue even if a click throws, so the later
		// waits can get replies.
		queue.stop();
		try {
			view("mgv_recommend_product", AdapterView.class).performItemClick(null, 0, 0);
			shadowOf(Looper.getMainLooper()).idle();
			view("tv_buy_now", View.class).performClick();
		} finally {
			queue.start();
		}
		waitFor(() -> "空气净化器 A1".equals(text("tv_prd_title")));
		view("tv_buy_now", View.class).performClick();
		AdapterView attrs = (AdapterView) ShadowDialog.getLatestDialog().findViewById(id("mgv_prds_properties_dialog"));
		// After the detail arrives, the buy dialog must list both attributes.
		assertEquals(2, attrs.getAdapter().getCount());
	}

	@Test
	public void unknownProductAndNoNetworkShowTheirMessages() throws Exception {
		Fragment shop = view("tabhost", FragmentTabHost.class).getCurrentFragment();
		Bundle args = new Bundle();
		args.putString("goods_id", "999");
		((ShoppingPageFragment) shop).openPage("shop_product_detail", args, false);
		waitFor(() -> "404商品不存在".equals(ShadowToast.getTextOfLatestToast()));

		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		((ShoppingPageFragment) shop).requestPage(new FirstPageListener((ShoppingPageFragment) shop), 0);
		assertEquals(AppConfig.networkErrorMessage, ShadowToast.getTextOfLatestToast());
	}
}
