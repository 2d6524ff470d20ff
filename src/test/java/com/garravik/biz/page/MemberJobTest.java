/*
 * Exercises the member centre pages, which cover profile, avatar upload, addresses, coupons,
 * messages and logout, against a StandInServer. setUp initialises the Application, waits for
 * ImageLoader, logs in with direct HTTP calls and then saves the member through MemberDao and on
 * AppConfig, so pages start logged in. Pages open inside StubActivity; view and click act on
 * whatever fragment is in fragment_container, so after a click the helpers follow the page now on
 * top. Asynchronous replies are awaited with waitFor, which idles the main looper between polls.
 */
package com.garravik.biz.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.garravik.biz.config.AppConfig;
import com.garravik.core.app.Application;
import com.garravik.core.app.BaseFragment;
import com.garravik.core.app.LaunchActivity;
import com.garravik.core.app.StubActivity;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.db.orm.Member;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.util.ImagePicker;
import com.garravik.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The member centre's jobs against the stand-in backend, logged in as the seeded member. */
@RunWith(RobolectricTestRunner.class)
public class MemberJobTest {

	private StandInServer server;
	private String baseUrl;
	private StubActivity activity;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		baseUrl = AppConfig.baseUrl;
		AppConfig.setBaseUrl(server.getBaseUrl());
		((Application) RuntimeEnvironment.getApplication()).initialize();
		waitFor(() -> ImageLoader.getInstance().isInited());
		// This reply sets the token field, which the login call right after reads, so the two
		// posts must stay in this order.
		post("/api/v1/member/send_code", "mobile=13800000001");
		JSONObject data = post("/api/v1/member/login", "mobile=13800000001&code="
				+ server.getLoginCode("13800000001") + "&token=" + token);
		Member member = new Member();
		member.setMemberId(data.getLong("member_id"));
		member.setSessionId(data.getString("session_id"));
		member.setNickName(data.getString("nick_name"));
		member.setPhone(data.getString("mobile"));
		member.setSex(data.getString("sex"));
		// Saving through MemberDao lets pages and later reads of getMember find this member.
		new MemberDao().saveMember(member);
		AppConfig.currentMember = member;
	}

	@After
	public void tearDown() {
		server.stop();
		AppConfig.setBaseUrl(baseUrl);
		AppConfig.currentMember = new Member();
	}

	/**
	 * Holds the token from the latest post; a reply without a token resets it to "" through
	 * optString.
	 */
	private String token = "";

	/** Calls the stand-in directly, as the login page would, and returns the reply's data. */
	private JSONObject post(String path, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(form.getBytes("UTF-8"));
		JSONObject data = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next())
				.getJSONObject("data");
		token = data.optString("token");
		return data;
	}

	private void open(String page) {
		activity = Robolectric.buildActivity(StubActivity.class, StubActivity.buildIntent(page, false, null)).setup().get();
	}

	private BaseFragment top() {
		// Returns the fragment currently in the container; the cast requires every page there to
		// be a BaseFragment.
		return (BaseFragment) activity.getSupportFragmentManager().findFragmentById(ResourceIds.getViewId("fragment_container"));
	}

	private <T extends View> T view(String id) {
		// Looks only inside the top fragment's view, so ids on pages underneath are not found.
		return (T) top().getView().findViewById(ResourceIds.getViewId(id));
	}

	private void click(String id) {
		view(id).performClick();
		// Idling after the click lets the fragment change or dialog finish before the next lookup.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void waitFor(Callable<Boolean> done) throws Exception {
		// At most 500 tries 20 ms apart, about ten seconds.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private String text(String id) {
		return this.<TextView>view(id).getText().toString();
	}

	private int rows(String id) {
		return this.<ListView>view(id).getAdapter().getCount();
	}

	private String startedPage() {
		// Each call removes the intent it returns; null means nothing was started.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : intent.getStringExtra("page_name");
	}

	@Test
	public void memberTabShowsMemberAndOrderCountsAndOpensItsEntries() throws Exception {
		open("member_center");
		assertEquals("小明", text("tv_user_name"));
		assertEquals("13800000001", text("tv_user_phone"));
		// Order counts arrive from the server, so the wait is for the count view to show.
		waitFor(() -> view("tv_pay_count").getVisibility() == View.VISIBLE);
		assertEquals("2", text("tv_pay_count"));
		assertEquals("1", text("tv_receiver_count"));
		assertEquals(View.INVISIBLE, view("tv_deliver_count").getVisibility());

		// Each row holds the entry to tap, the tag of the page it must open and that page's back
		// control; the messages page uses iv_more_back.
		String[][] entries = { { "ll_personal", "member_center_personal_data", "img_back" },
				{ "tv_counple", "member_center_coupon", "img_back" }, { "tv_message", "member_news", "iv_more_back" },
				{ "tv_abountus", "member_center_abount_us", "img_back" }, { "tv_help", "member_center_help", "img_back" },
				{ "tv_server", "member_center_server", "img_back" } };
		for (String[] entry : entries) {
			click(entry[0]);
			assertEquals(entry[1], top().getTag());
			click(entry[2]);
			assertEquals("member_center", top().getTag());
		}
		String[] orderTabs = { "rl_see_order", "rl_pay", "rl_deliver", "rl_receiver", "rl_eveluate" };
		// Each order tab passes its index as the position argument, 0 to 4.
		for (int position = 0; position < orderTabs.length; position++) {
			click(orderTabs[position]);
			assertEquals("member_center_order", top().getTag());
			assertEquals(position, top().getArguments().getInt("position"));
			click("img_back");
		}
		// These two start a new activity rather than swapping the fragment.
		click("tv_education");
		assertEquals("member_center_information", startedPage());
		click("tv_topic");
		assertEquals("bbs", startedPage());
	}

	@Test
	public void avatarDrawsAColourPlaceholder() {
		open("member_center");
		ImageView avatar = view("iv_user_header");
		avatar.setImageDrawable(new ColorDrawable(Color.GRAY));
		// There is no assertion: drawing a ColorDrawable into a 64x64 bitmap just must not throw.
		avatar.draw(new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void memberKeepsItsNoteThroughAParcel() {
		Member member = new MemberDao().getMember();
		member.setNote("vip");
		Parcel parcel = Parcel.obtain();
		member.writeToParcel(parcel, 0);
		// The parcel is rewound to 0 before reading, or createFromParcel would start at its end.
		parcel.setDataPosition(0);
		assertEquals("vip", ((Member) Member.CREATOR.createFromParcel(parcel)).getNote());
		parcel.recycle();
	}

	@Test
	public void callDialogOffersTheServiceNumber() {
		open("member_center");
		click("tv_callphone");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要拨打电话:4000000000吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button starts a dial intent with the same number as the message.
		assertEquals("tel:4000000000", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void nicknameIsCheckedThenChanged() throws Exception {
		open("member_center_personal_data");
		assertEquals("小明", text("tv_username"));
		assertEquals("男", text("tv_sex"));
		click("rl_username");
		// A name made only of spaces counts as empty.
		this.<EditText>view("et_input_username").setText("  ");
		click("tv_comfirm_username");
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		this.<EditText>view("et_input_username").setText("大明");
		click("tv_comfirm_username");
		// Saving returns to the personal data page once the server answers.
		waitFor(() -> "member_center_personal_data".equals(top().getTag()));
		assertEquals("大明", text("tv_username"));
		assertEquals("大明", new MemberDao().getMember().getNickName());
	}

	@Test
	public void genderIsChanged() throws Exception {
		open("member_center_personal_data");
		click("rl_sex");
		click("rl_women");
		click("tv_comfirm_sex");
		waitFor(() -> "member_center_personal_data".equals(top().getTag()));
		assertEquals("女", text("tv_sex"));
		// Shown as 女, while the stored value is female.
		assertEquals("female", new MemberDao().getMember().getSex());
	}

	@Test
	public void avatarIsUploadedShownAndSaved() throws Exception {
		open("member_center_personal_data");
		click("rl_header");
		// Item 0 leads to a camera intent; the test writes an 8x8 PNG to ImagePicker's camera file
		// before returning RESULT_OK, in place of a camera app.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
		OutputStream out = new FileOutputStream(ImagePicker.getCameraFile());
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
		String avatar = AppConfig.currentMember.getAvatar();
		// The uploaded avatar is a URL on the server under /res/header_, and the same value is
		// saved.
		assertTrue(avatar.startsWith(server.getBaseUrl() + "/res/header_"));
		assertEquals(avatar, new MemberDao().getMember().getAvatar());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void cancelledCameraChangesNothingAndAGalleryAvatarIsUploaded() throws Exception {
		open("member_center_personal_data");
		click("rl_header");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		shadowOf(Looper.getMainLooper()).idle();
		// A cancelled camera gives no toast; nothing else in this test has shown one yet.
		assertNull(ShadowToast.getTextOfLatestToast());
		click("rl_header");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Uri picked = Uri.parse("content://media/external/images/media/1");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		// The picked Uri gets an input stream of PNG bytes, and it is returned as the gallery
		// result's data.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(picked, () -> new ByteArrayInputStream(png.toByteArray()));
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(picked));
		waitFor(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(AppConfig.currentMember.getAvatar().startsWith(server.getBaseUrl() + "/res/header_"));
	}

	@Test
	public void addressesAreListedAndOneIsAdded() throws Exception {
		open("member_center_personal_data");
		click("rl_address");
		// The server starts with one address for this member.
		waitFor(() -> rows("lv_address") == 1);
		click("rl_add_address");
		this.<EditText>view("et_receive_username").setText("小红");
		this.<EditText>view("et_receive_mobile").setText("13900000002");
		click("et_receive_city");
		// The city picker refuses until a province is chosen.
		assertEquals("请先选择省份", ShadowToast.getTextOfLatestToast());
		for (String field : new String[] { "et_receive_province", "et_receive_city" }) {
			click(field);
			Dialog wheel = ShadowDialog.getLatestDialog();
			((NumberPicker) wheel.findViewById(ResourceIds.getViewId("x_wheel"))).setValue(1);
			wheel.findViewById(ResourceIds.getViewId("ok_btn")).performClick();
		}
		assertEquals("上海市", text("et_receive_province"));
		assertEquals("浦东新区", text("et_receive_city"));
		this.<EditText>view("et_receive_detail_address").setText("世纪大道1号");
		click("tv_sure");
		waitFor(() -> "member_center_personal_data_address".equals(top().getTag()) && rows("lv_address") == 2);
		assertEquals("世纪大道1号", ((com.garravik.biz.db.orm.AddressBean) this.<ListView>view("lv_address")
				.getAdapter().getItem(1)).getAddress());
	}

	@Test
	public void couponsAreListedByStatus() throws Exception {
		open("member_center_coupon");
		// The pull view wraps a ListView, and counts are read from that inner list.
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) view("pull_listview")).getRefreshableView();
		waitFor(() -> list.getAdapter().getCount() == 3);
		click("tv_used");
		// The tv_used filter shows 2 of the coupons.
		waitFor(() -> list.getAdapter().getCount() == 2);
	}

	@Test
	public void aCouponPullThatFailsSaysSo() throws Exception {
		open("member_center_coupon");
		PullToRefreshListView pull = view("pull_listview");
		waitFor(() -> pull.getRefreshableView().getAdapter().getCount() == 3);
		// With the server stopped, the next refresh has to fail.
		server.stop();
		long time = SystemClock.uptimeMillis();
		// Down at y 10, moves to 100 and 600, up at 600 at x 100: a downward drag long enough to
		// start a pull refresh; every event shares one time.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 100 },
				{ MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			pull.dispatchTouchEvent(MotionEvent.obtain(time, time, step[0], 100, step[1], 0));
		}
		waitFor(() -> AppConfig.networkErrorMessage.equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pull.isRefreshing());
		// After the failure the refresh ends and the three earlier rows are kept.
		assertEquals(3, pull.getRefreshableView().getAdapter().getCount());
	}

	@Test
	public void messagesPageAndASwipedOneIsDeleted() throws Exception {
		open("member_news");
		PushNewsFragment news = (PushNewsFragment) top();
		waitFor(() -> rows("lv_news") == 5);
		// The listener is called directly to load the next page, which adds two rows to the first
		// five.
		new NewsRefreshListener(news).onPullUpToRefresh(news.refreshView);
		waitFor(() -> rows("lv_news") == 7);

		NewsItem first = (NewsItem) this.<ListView>view("lv_news").getAdapter().getItem(0);
		assertEquals("欢迎", first.title);
		ListView list = view("lv_news");
		View row = list.getChildAt(0);
		long time = SystemClock.uptimeMillis();
		int y = row.getTop() + row.getHeight() / 2;
		// A swipe on row 0 at its vertical centre from x 300 to 50 must open that row's slide
		// view.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 200 },
				{ MotionEvent.ACTION_MOVE, 50 }, { MotionEvent.ACTION_UP, 50 } }) {
			list.onTouchEvent(MotionEvent.obtain(time, time, step[0], step[1], y, 0));
		}
		assertTrue(first.slideView.isOpen());
		first.slideView.findViewById(ResourceIds.getViewId("delete")).performClick();
		waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()) && rows("lv_news") == 5);
		// After the delete, the first row is the one that came second before.
		assertEquals("订单已发货", ((NewsItem) list.getAdapter().getItem(0)).title);
	}

	@Test
	public void logoutClearsMemberAndOpensLoginAlsoAfterRestart() {
		open("member_center_personal_data");
		click("tv_back_data");
		// Logout clears both the stored member and the session, then starts the login page.
		assertNull(new MemberDao().getMember());
		assertNull(AppConfig.currentMember.getSessionId());
		assertEquals("login", startedPage());
		Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// A fresh launch with no saved member goes to login too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("login", shadowOf(launch).getNextStartedActivity().getStringExtra("page_name"));
	}

	@Test
	public void expiredSessionSendsTheUserToLogin() throws Exception {
		AppConfig.currentMember.setSessionId("expired");
		open("member_center");
		waitFor(() -> activity.isFinishing());
		assertEquals("login", startedPage());
		// The refused session means the order counts never become visible.
		assertFalse(view("tv_pay_count").getVisibility() == View.VISIBLE);
	}
}
