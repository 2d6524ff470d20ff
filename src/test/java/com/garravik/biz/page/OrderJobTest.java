/*
 * Drives the app's order flows end to end under Robolectric, against a local HTTP server whose
 * JSON data the tests both seed and read back. setUp starts the server, points AppConfig at it,
 * logs in through the launch and login pages, then opens the main page's fourth tab. tearDown
 * restores the shared static state. Views are found by resource name through the fragment in the
 * current activity, so the field activity must be moved to each newly started StubActivity with
 * next before any lookup. Clicks idle the main looper at once, and waitFor polls for replies that
 * arrive from network threads.
 */
package com.garravik.biz.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.garravik.biz.config.AppConfig;
import com.garravik.commonui.widget.FragmentTabHost;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.app.LaunchActivity;
import com.garravik.core.app.StubActivity;
import com.garravik.core.db.orm.Member;
import com.garravik.core.resource.ResourceIds;
import com.garravik.server.StandInServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The orders, run from the app's start: write an order, pay, my orders, detail, logistics, comment. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {

	private StandInServer server;
	private String baseUrl;
	/**
	 * The activity left after login; it starts every page activity the tests open, and tearDown
	 * finishes it.
	 */
	private StubActivity main;
	/**
	 * The activity whose fragments top, view, list and clickRow read; tests reassign it whenever a
	 * page opens in a new activity.
	 */
	private StubActivity activity;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the server take a free port; getBaseUrl then reports the real address.
		server = StandInServer.start(0);
		// AppConfig is static and shared across tests, so the old base URL is saved here and
		// restored in tearDown.
		baseUrl = AppConfig.baseUrl;
		AppConfig.setBaseUrl(server.getBaseUrl());
		// Idling 3000 ms of looper time lets the launch page's delayed start of the login page
		// fire, and next then builds that page.
		StubActivity login = next(Robolectric.buildActivity(LaunchActivity.class).setup().get(), 3000);
		activity = login;
		this.<EditText>view("et_input_mobile").setText("13800000001");
		click("btn_get_code_login");
		// The login page's private token field is read by reflection, because confirming before
		// the code request's reply has set it would not log in.
		java.lang.reflect.Field token = LoginFragment.class.getDeclaredField("token");
		token.setAccessible(true);
		BaseFragment page = top();
		waitFor(() -> token.get(page) != null); // the reply with the code's token has reached the page
		// The server reports the code it issued for the number, so the test types exactly what a
		// user would receive.
		this.<EditText>view("et_input_code").setText(server.getLoginCode("13800000001"));
		this.<CheckBox>view("cb_check").setChecked(true);
		click("tv_comfirm_login");
		// Login counts as done once the login activity finishes; the main activity is the one it
		// started.
		waitFor(login::isFinishing);
		main = activity = next(login, 0);
		// Child 3 is the fourth tab, the page holding the order entries that openOrders clicks.
		this.<FragmentTabHost>view("tabhost").getChildAt(3).performClick();
		// Idling commits the tab's fragment transaction before tests look the page up.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void tearDown() {
		// PayTask's paid flag is static, so a test that sets it would otherwise make later
		// payments succeed.
		PayTask.setPaid(false);
		main.finish();
		server.stop();
		AppConfig.setBaseUrl(baseUrl);
		// A fresh Member drops the logged-in user, so the next setUp logs in from scratch.
		AppConfig.currentMember = new Member();
	}

	/**
	 * Advances looper time by millis so delayed posts run, then takes the next intent that from
	 * started and builds a fully set-up StubActivity from it. It fails when nothing was started.
	 * Each call consumes one intent from the queue of started intents.
	 */
	private static StubActivity next(Activity from, long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		return Robolectric.buildActivity(StubActivity.class, intent).setup().get();
	}

	/**
	 * Polls at most 500 times, with 20 ms of real sleep plus 20 ms of looper time each, so about
	 * 10 s in all. The sleep lets network threads deliver, and the idle runs what they posted. The
	 * final assert uses the latest toast as its message, which usually shows why a page stalled.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		assertTrue(ShadowToast.getTextOfLatestToast(), done.call());
	}

	private BaseFragment top() {
		// The page is the fragment in fragment_container of activity, so lookups fail or find
		// stale views if activity is not the one showing it.
		return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.getViewId("fragment_container"));
	}

	private <T extends View> T view(String id) {
		// Unchecked cast: T is taken from the caller, so a wrong type fails with
		// ClassCastException where the result is assigned.
		return (T) top().getView().findViewById(ResourceIds.getViewId(id));
	}

	private void click(String id) {
		view(id).performClick();
		// Idling runs only what the click posted to the main thread; replies still pending on
		// network threads need waitFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(String id) {
		return this.<TextView>view(id).getText().toString();
	}

	private void toast(String text) throws Exception {
		// Passes as soon as the latest toast equals text, so an identical toast shown earlier
		// would satisfy it at once.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The list of the order tab shown last. */
	private OrderListFragment list() {
		// The list sits in fl_content of the current activity and belongs to whichever order tab
		// was selected last.
		return (OrderListFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.getViewId("fl_content"));
	}

	private int rows() {
		return list().adapter.getCount();
	}

	/** Clicks a button of an order row, as bound by the list's adapter. */
	private void clickRow(int position, String id) {
		ListView listView = list().listView.getRefreshableView();
		// getView inflates and binds a fresh row for the position, so its listeners run without
		// the list having laid out any rows.
		list().adapter.getView(position, null, listView).findViewById(ResourceIds.getViewId(id)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A linear search over the server's stored orders that returns null when no order_id matches.
	 * The object returned is the one the server holds, so put on it changes what the server
	 * answers next.
	 */
	private JSONObject order(long id) throws Exception {
		JSONArray orders = server.data.getJSONArray("orders");
		for (int i = 0; i < orders.length(); i++) {
			if (orders.getJSONObject(i).getLong("order_id") == id) {
				return orders.getJSONObject(i);
			}
		}
		return null;
	}

	/** Picks the device's two pictures for the comment page shown. */
	private void pickTwoPictures() throws Exception {
		// Registers Pictures under the media authority so the picker's MediaStore query is
		// answered by it; external storage is marked mounted for the picker page.
		Robolectric.setupContentProvider(Pictures.class, "media");
		org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		click("rl_addimg_plus1");
		// The picker opens in a new activity started from main; activity points at it until it
		// finishes.
		activity = next(main, 0);
		AdapterView grid = view("child_grid");
		// The test waits for three grid items although Pictures returns two rows. It then clicks
		// items 1 and 2, leaving item 0 unchosen.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
		grid.performItemClick(null, 1, 1);
		grid.performItemClick(null, 2, 2);
		Thread.sleep(600);
		click("right_btn");
		StubActivity picker = activity;
		waitFor(picker::isFinishing);
		// Once the picker has finished, lookups go back to main, where the comment page shows the
		// chosen pictures.
		activity = main;
	}

	private void openOrders(String entry) throws Exception {
		click(entry);
		// Waits until the tab's list exists and holds at least one row, so callers can index row 0
		// straight away.
		waitFor(() -> list() != null && list().adapter.getCount() > 0);
	}

	@Test
	public void writeOrderShowsTheDefaultAddressTakesAnotherAndACouponThenCreatesTheOrder() throws Exception {
		// Adds a second, non-default address with id 12 to the member before the page loads it.
		// The default one is still shown first.
		server.data.getJSONObject("member").getJSONArray("addresses").put(new JSONObject("{\"address_id\": 12, "
				+ "\"member_id\": 1, \"receiver_name\": \"小红\", \"receiver_mobile\": \"13800000002\", \"province_name\": "
				+ "\"广东省\", \"city_name\": \"广州市\", \"county_name\": \"天河区\", \"address\": \"体育西路2号\", \"default_tag\": \"0\"}"));
		Bundle args = new Bundle();
		args.putString("goods_id", "101");
		args.putLong("goods_attrs_id", 1012);
		args.putString("goods_attrs_name", "黑色");
		args.putString("goods_name", "空气净化器 A1");
		args.putInt("goods_count", 2);
		args.putDouble("goods_price", 1599.0);
		// Two items at 1599.0 give a total of 2 × 1599.00 = 3198.00. Coupon 0 later takes off
		// 10.00, for 3188.00.
		top().openPage("shop_write_order", args, true);
		activity = next(main, 0);
		waitFor(() -> "收件人：小明".equals(text("tv_receiver_name")));
		assertEquals("3198.00", text("tv_total_price"));

		click("rl_address");
		assertEquals("shop_order_select_address", top().getTag());
		// Two addresses: the one seeded on the server plus the one added above, which is item 1.
		waitFor(() -> this.<ListView>view("lv_address").getAdapter().getCount() == 2);
		this.<ListView>view("lv_address").performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("收件人：小红", text("tv_receiver_name"));

		click("rl_coupon");
		// The coupon chooser is a dialog rather than a page, so its list comes from ShadowDialog
		// instead of top.
		Dialog dialog = ShadowDialog.getLatestDialog();
		AdapterView coupons = (AdapterView) dialog.findViewById(ResourceIds.getViewId("lv_discount_dialog"));
		assertEquals(2, coupons.getAdapter().getCount());
		coupons.performItemClick(null, 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!dialog.isShowing());
		assertEquals("3188.00", text("tv_total_price"));
		assertEquals("已使用10.00元优惠券", text("tv_use_disaccount"));

		this.<EditText>view("et_buyner_message").setText("请尽快发货");
		click("tv_confirm");
		// A created order switches the page to order_pay. Its arguments carry the price and the
		// new order id, which is then used to read back the stored order.
		waitFor(() -> "order_pay".equals(top().getTag()));
		Bundle pay = top().getArguments();
		assertEquals("3188.00", pay.getString("price"));
		JSONObject order = order(Long.parseLong(pay.getString("order_id")));
		assertEquals("小红", order.getString("receiver_name"));
		assertEquals("请尽快发货", order.getString("buyer_message"));
		assertEquals(10.0, order.getDouble("coupon_price"), 0);
		assertEquals("used", server.data.getJSONObject("member").getJSONArray("coupons").getJSONObject(0).getString("status"));
	}

	@Test
	public void writeOrderWithoutAnAddressAsksForOne() throws Exception {
		// An empty address array leaves the page with no receiver, so confirming must be refused.
		server.data.getJSONObject("member").put("addresses", new JSONArray());
		Bundle args = new Bundle();
		args.putString("goods_id", "101");
		args.putInt("goods_count", 1);
		top().openPage("shop_write_order", args, true);
		activity = next(main, 0);
		// With no address there is no text to wait for, so a fixed half second of real time lets
		// the reply arrive before idling.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, view("tv_select_address").getVisibility());
		click("tv_confirm");
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		// Six orders remain on the server, so the refused confirm created none.
		assertEquals(6, server.data.getJSONArray("orders").length());
	}

	@Test
	public void payPageAsksTheServerToSignAndAlipayLeavesTheOrderUnpaid() throws Exception {
		openOrders("rl_pay");
		assertEquals(2, rows());
		clickRow(0, "tv_pay");
		activity = next(main, 0);
		assertEquals("￥1188.00", text("tv_price"));
		click("ll_wx");
		click("tv_order_pay");
		assertEquals("暂不支持微信支付", ShadowToast.getTextOfLatestToast());
		click("ll_zfb");
		click("tv_order_pay");
		toast("支付失败");

		PayTask.setPaid(true);
		click("tv_order_pay");
		toast("支付成功");

		order(42).put("status", "shipping");
		click("tv_order_pay");
		toast("订单无需支付");
	}

	@Test
	public void myOrdersPageThroughFiveTabsAndActOnRows() throws Exception {
		openOrders("rl_see_order");
		assertEquals(4, rows());
		ListView listView = list().listView.getRefreshableView();
		// Selecting the last row moves the list to its end, which the pull-up gesture below needs.
		listView.setSelection(listView.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		long t = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 400 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 200 }, { MotionEvent.ACTION_UP, 200 } }) {
			// Every event shares down time t. The finger moves from y=400 through 300 to 200 at
			// x=100, a 200-pixel upward drag, to which the list answers with a page load.
			list().listView.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], 100, step[1], 0));
		}
		waitFor(() -> rows() == 6);

		click("rl_no_pay");
		waitFor(() -> rows() == 2);
		clickRow(0, "tv_cancle");
		toast("操作成功");
		waitFor(() -> rows() == 1);
		assertEquals("cancelled", order(42).getString("status"));

		click("rl_receiver");
		waitFor(() -> rows() == 1);
		// In the to-receive tab the tv_cancle button of a row opens the logistics page for order
		// 43, and tv_pay confirms receipt, which moves the order to evaluating and empties the
		// tab.
		clickRow(0, "tv_cancle");
		assertEquals("prd_see_logistcs", top().getTag());
		waitFor(() -> "运单编号：SF1000000043".equals(text("kuaidi_num")));
		assertEquals("顺丰速运", text("kuaidi_name"));
		click("img_back");
		clickRow(0, "tv_pay");
		waitFor(() -> rows() == 0);
		assertEquals("evaluating", order(43).getString("status"));

		click("rl_comment");
		waitFor(() -> rows() == 2);
		clickRow(0, "tv_pay");
		assertEquals("shop_product_comment", top().getTag());
	}

	@Test
	public void orderDetailCancelsConfirmsReceiptAndOpensLogistics() throws Exception {
		openOrders("rl_receiver");
		list().listView.getRefreshableView().performItemClick(null, 1, 1);
		activity = next(main, 0);
		waitFor(() -> "订单状态：待收货".equals(text("tv_order_statu")));
		assertEquals("订单编号：Z2026120343", text("tv_order_number"));
		assertEquals(View.VISIBLE, view("ll_reciver").getVisibility());
		click("tv_search");
		assertEquals("prd_see_logistcs", top().getTag());
		click("img_back");
		click("tv_confirm");
		waitFor(() -> "订单状态：待评价".equals(text("tv_order_statu")));
		assertEquals("evaluating", order(43).getString("status"));

		Bundle args = new Bundle();
		args.putLong("order_id", 42);
		top().openPage("shop_order_detail", args, false);
		waitFor(() -> "订单状态：待付款".equals(text("tv_order_statu")));
		assertEquals("1188.00元", text("tv_prd_real_price"));
		click("tv_cancle_order");
		waitFor(() -> "订单状态：已取消".equals(text("tv_order_statu")));
		click("tv_cancle_order");
		toast("订单不能取消");
	}

	@Test
	public void commentUploadsEachPictureThenSavesTheComment() throws Exception {
		openOrders("rl_eveluate");
		clickRow(0, "tv_pay");
		click("tv_send");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

		pickTwoPictures();
		assertEquals(View.VISIBLE, view("rl_addimg_plus3").getVisibility());
		this.<EditText>view("et_comment_content").setText("很好用");
		this.<RatingBar>view("ratingbar").setRating(4);
		Thread.sleep(600);
		click("tv_send");
		toast("评价成功");
		JSONArray comments = server.data.getJSONObject("shop").getJSONArray("comments");
		JSONObject comment = comments.getJSONObject(comments.length() - 1);
		assertEquals("很好用", comment.getString("content"));
		assertEquals(4, comment.getInt("score"));
		assertEquals(2, comment.getJSONArray("pic_urls").length());
		assertEquals("finished", order(44).getString("status"));
	}

	@Test
	public void commentSentAgainAfterARefusalTakesThePicturesThenChosen() throws Exception {
		openOrders("rl_eveluate");
		clickRow(0, "tv_pay");
		pickTwoPictures();
		this.<EditText>view("et_comment_content").setText("很好用");
		this.<RatingBar>view("ratingbar").setRating(0);
		Thread.sleep(600);
		click("tv_send");
		toast("评分无效");
		click("rl_addimg_plus1"); // takes the first picture out again
		this.<RatingBar>view("ratingbar").setRating(4);
		Thread.sleep(600);
		click("tv_send");
		toast("评价成功");
		JSONArray comments = server.data.getJSONObject("shop").getJSONArray("comments");
		assertEquals(1, comments.getJSONObject(comments.length() - 1).getJSONArray("pic_urls").length());
	}

	@Test
	public void commentPageFreesItselfWhenASendEndsUnsaved() throws Exception {
		openOrders("rl_eveluate");
		clickRow(0, "tv_pay");
		this.<EditText>view("et_comment_content").setText("很好用");
		this.<RatingBar>view("ratingbar").setRating(4);
		// route replaces this server's handler for the path, so every later save in this test gets
		// the same reply.
		server.route("/api/v1/order/save_comment", call -> new JSONObject().put("suc", "false"));
		click("tv_send");
		toast("操作失败");
		assertEquals(View.GONE, view("rl_progress").getVisibility());

		pickTwoPictures();
		server.route("/api/v1/app/upload_resource", call -> {
			throw new StandInServer.Fail("400", "上传失败");
		});
		Thread.sleep(600);
		click("tv_send");
		toast("上传失败");
		assertEquals(View.GONE, view("rl_progress").getVisibility());

		shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		Thread.sleep(600);
		click("tv_send");
		assertEquals(AppConfig.networkErrorMessage, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view("rl_progress").getVisibility());
	}

	/** The device's pictures, as MediaStore lists them. */
	public static class Pictures extends android.content.ContentProvider {
		@Override
		public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
			android.database.MatrixCursor cursor = new android.database.MatrixCursor(columns);
			for (int i = 0; i < 2; i++) {
				// The files are written again on each query, named by loop index, which also
				// serves as the row id.
				File file = new File(getContext().getCacheDir(), "pic" + i + ".png");
				try (FileOutputStream out = new FileOutputStream(file)) {
					android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
							.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
				} catch (java.io.IOException e) {
					throw new RuntimeException(e);
				}
				// MatrixCursor.addRow throws unless the row has one value per column, so this
				// relies on the caller asking for exactly five columns in this order.
				cursor.addRow(new Object[] { i, "1", "Camera", file.getName(), file.getPath() });
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			// Returning true reports that the provider loaded.
			return true;
		}

		@Override
		public String getType(android.net.Uri uri) {
			return null;
		}

		@Override
		public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
			return null;
		}

		@Override
		public int delete(android.net.Uri uri, String where, String[] args) {
			return 0;
		}

		@Override
		public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) {
			return 0;
		}
	}
}
