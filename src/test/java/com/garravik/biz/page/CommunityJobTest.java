/*
 * Robolectric tests that drive the community pages (articles, the talk list and talk detail, the
 * picture viewer and publishing) through StubActivity against a local HTTP server whose JSON data
 * a test may edit first. setUp starts the server, points AppConfig at it, initialises the
 * application and logs in through the server's send_code and login endpoints to fill
 * AppConfig.currentMember; tearDown undoes each of these and empties the activity stack. Replies
 * arrive on other threads, so tests poll with waitFor after tapping or pulling. The view helpers
 * act on the page in the activity field, which tests reassign when they move between pages.
 */
package com.garravik.biz.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore.Images.Media;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.net.RequestQueueProvider;
import com.garravik.core.app.ActivityStack;
import com.garravik.core.app.Application;
import com.garravik.core.app.StubActivity;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.db.orm.Member;
import com.garravik.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The community jobs against the stand-in backend, logged in as the seeded member 小明 (id 1). */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobTest {

	/**
	 * Started with port 0 for each test; its getBaseUrl gives the address in use, and tests change
	 * its data or add routes before opening a page.
	 */
	private StandInServer server;
	/**
	 * AppConfig's address from before the test, put back in tearDown.
	 */
	private String baseUrl;
	/**
	 * The page the view helpers read; open and started replace it, and tests set it back to a page
	 * they kept.
	 */
	private FragmentActivity activity;
	/**
	 * The network seen when online is first called, kept so that it can be given back after it is
	 * taken away.
	 */
	private NetworkInfo network;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		baseUrl = AppConfig.baseUrl;
		// Pages take their request address from AppConfig, so it must point at this server before
		// any page opens.
		AppConfig.setBaseUrl(server.getBaseUrl());
		((Application) RuntimeEnvironment.getApplication()).initialize();
		// Pages load pictures through ImageLoader, so no page opens until it reports itself
		// inited.
		waitFor(() -> ImageLoader.getInstance().isInited());
		// Login goes through two steps: send_code returns a token, and the code for that number is
		// read from the server object rather than from any message.
		String token = post("/api/v1/member/send_code", "mobile=13800000001").getString("token");
		JSONObject member = post("/api/v1/member/login", "mobile=13800000001&token=" + token + "&code="
				+ server.getLoginCode("13800000001"));
		// Only the session id, member id and nickname are copied from the login reply into a new
		// Member.
		AppConfig.currentMember = new Member();
		AppConfig.currentMember.setSessionId(member.getString("session_id"));
		AppConfig.currentMember.setMemberId(member.getLong("member_id"));
		AppConfig.currentMember.setNickName(member.getString("nick_name"));
	}

	@After
	public void tearDown() {
		server.stop();
		AppConfig.setBaseUrl(baseUrl);
		AppConfig.currentMember = new Member();
		// WXAPIFactory records share requests across tests, so they are cleared here; otherwise
		// the next test's count of exactly one would not hold.
		WXAPIFactory.clearSentRequests();
		// Removing the activity at index 0 until the count reaches 0 empties the stack of every
		// page the test opened.
		while (ActivityStack.getInstance().count() > 0) {
			ActivityStack.getInstance().removeActivity(ActivityStack.getInstance().getActivity(0));
		}
	}

	/**
	 * Sends a form straight to the server, outside the app's request queue, and returns the
	 * reply's data object, or null when the reply has none (optJSONObject).
	 */
	private JSONObject post(String path, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		// Setting doOutput turns the request into a POST.
		connection.setDoOutput(true);
		OutputStream out = connection.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		// The \A delimiter makes next() return the whole body as one token; an empty body has no
		// token and throws.
		String body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
		return new JSONObject(body).optJSONObject("data");
	}

	private FragmentActivity open(String page, Bundle args) {
		// StubActivity shows the page named by the key, and arguments travel in the page_args
		// extra.
		Intent intent = StubActivity.buildIntent(page, false, null);
		if (args != null) {
			intent.putExtra("page_args", args);
		}
		// setup runs create through resume, so the page's views exist when this returns.
		activity = Robolectric.buildActivity(StubActivity.class, intent).setup().get();
		return activity;
	}

	/** The activity that the current one started, now shown. */
	private FragmentActivity started() {
		// Robolectric only records a started intent and launches nothing, so the intent is built
		// into a new StubActivity here. The previous page stays alive, so a test can set activity
		// back to it later.
		Intent next = shadowOf(activity).getNextStartedActivity();
		activity = Robolectric.buildActivity(StubActivity.class, next).setup().get();
		return activity;
	}

	private void waitFor(Callable<Boolean> done) throws Exception {
		// Polls up to 250 times at 20 ms, about five seconds, sleeping in real time for replies on
		// other threads and advancing the main looper by the same span so posted and delayed work
		// runs.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// Checks once more after the loop, and on failure the message shows the page's last toast.
		assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.call());
	}

	private <T extends View> T view(String id) {
		return view(activity.getWindow().getDecorView(), id);
	}

	private <T extends View> T view(View root, String id) {
		// The id is looked up by its resource name in the app's package; the unchecked cast gives
		// callers whatever view type they assign to.
		return (T) root.findViewById(root.getResources().getIdentifier(id, "id", root.getContext().getPackageName()));
	}

	/** Taps the view after the double-tap guard's half second (it reads the wall clock). */
	private void tap(View view) throws Exception {
		// The sleep must be real time, because idling the looper moves only the looper's own
		// clock; the extra 10 ms keeps the tap clear of the half second.
		Thread.sleep(510);
		view.performClick();
		// Idling runs the click's handlers and whatever they post before the caller checks the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void tap(String id) throws Exception {
		tap(view(id));
	}

	/** The shown row of a (pull-to-refresh) list at the given item position. */
	private View row(String id, int position) {
		ListView list = listView(id);
		// The child index is the item position plus header rows minus the first shown position:
		// item 2 with one header and position 1 shown first is child 2. If that child is not laid
		// out, the list is scrolled to it and given 50 ms.
		if (list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition()) == null) {
			list.setSelection(position + list.getHeaderViewsCount());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	private ListView listView(String id) {
		View list = view(id);
		// A pull-to-refresh wrapper is unwrapped to the ListView inside it; a plain ListView is
		// returned as it is.
		return (ListView) (list instanceof PullToRefreshBase ? ((PullToRefreshBase) list).getRefreshableView() : list);
	}

	private String text(View root, String id) {
		return this.<TextView>view(root, id).getText().toString();
	}

	private String text(String id) {
		return this.<TextView>view(id).getText().toString();
	}

	private int rows(String id) {
		ListView list = listView(id);
		// The list's adapter counts header rows too, so they are taken off: a count of 4 with one
		// header gives 3 rows.
		return list.getAdapter().getCount() - list.getHeaderViewsCount();
	}

	/** Drags the pull-to-refresh view down (at its top) or up (scrolled to its end) and lets go. */
	private void pull(String id, boolean down) {
		PullToRefreshBase view = view(id);
		View inner = view.getRefreshableView();
		// scrollTo moves a scrolling view to its top or far past its end; a ListView scrolls by
		// adapter position instead, so setSelection also moves it to its first or last item.
		inner.scrollTo(0, down ? 0 : 100000);
		if (inner instanceof ListView) {
			((ListView) inner).setSelection(down ? 0 : ((ListView) inner).getCount() - 1);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		// The drag starts at y 250, so a pull down moves 150 px down to 400 and a pull up moves
		// 150 px up to 100; the up event ends the drag and lets the view react to the distance.
		float to = down ? 400 : 100;
		long time = SystemClock.uptimeMillis();
		view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 250, 0));
		view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, to, 0));
		view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, to, 0));
	}

	/** Takes the device's network away, or gives it back. */
	private void online(boolean on) {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (network == null) {
			// Kept before the network is set to null, since giving it back needs the original
			// NetworkInfo.
			network = manager.getActiveNetworkInfo();
		}
		// The shadow ConnectivityManager then reports this network, or none, as the active network
		// to any code that asks.
		shadowOf(manager).setActiveNetworkInfo(on ? network : null);
	}

	/**
	 * Starts the activity while the server holds its replies, leaves it (the activity destroyed)
	 * and then lets the server answer the page's one request; returns the page's view of that id
	 * once the request is done.
	 */
	private <T extends View> T leaveBeforeTheReply(Intent intent, String id) throws Exception {
		CountDownLatch held = new CountDownLatch(1);
		CountDownLatch gate = new CountDownLatch(1);
		// held is counted down once the server is inside the /hold handler, and gate keeps the
		// handler waiting until the page has been destroyed.
		server.route("/hold", call -> {
			held.countDown();
			gate.await();
			return null;
		});
		// The hold request runs on its own thread, because post blocks until the handler returns.
		new Thread(() -> {
			try {
				post("/hold", "");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
		// The page opens only once the handler has been reached, so its request is made while the
		// server is held.
		assertTrue(held.await(10, TimeUnit.SECONDS));
		ActivityController<StubActivity> controller = Robolectric.buildActivity(StubActivity.class, intent).setup();
		activity = controller.get();
		T shown = view(id);
		AtomicInteger done = new AtomicInteger();
		RequestQueue.RequestFinishedListener<Object> finished = request -> done.incrementAndGet();
		// The listener is added before the destroy, so it still counts the request when it
		// finishes after the page is gone.
		RequestQueueProvider.getRequestQueue(activity).addRequestFinishedListener(finished);
		// The page is paused, stopped and destroyed before gate opens, so its reply arrives only
		// after the page has been torn down.
		controller.pause().stop().destroy();
		gate.countDown();
		try {
			// Exactly one finished request is expected: the page's own.
			waitFor(() -> done.get() == 1);
		} finally {
			// Removed in finally, so a failed wait does not leave the listener counting requests
			// for later pages.
			RequestQueueProvider.getRequestQueue(activity).removeRequestFinishedListener(finished);
		}
		// The view was taken before the destroy, so the caller can check that the late reply left
		// it empty.
		return shown;
	}

	@Test
	public void informationTypesListArticlesWithBannerAndPages() throws Exception {
		// Banner threads already running are in this count, so the checks below are relative to
		// it.
		int scrollers = bannerScrollers();
		open("member_center_information", null);
		waitFor(() -> this.<RadioGroup>view("bangbang_radioGroup").getChildCount() == 3);
		assertEquals("空气知识", ((TextView) this.<RadioGroup>view("bangbang_radioGroup").getChildAt(0)).getText());
		// The lv_ask view can be missing until the types load, hence the null check; the first
		// type lists two articles.
		waitFor(() -> view("lv_ask") != null && rows("lv_ask") == 2);
		assertEquals(View.VISIBLE, view("vp_ask_list").getVisibility());
		// viewGroup's child count follows the number of banner pages, here two.
		assertEquals(2, this.<ViewGroup>view("viewGroup").getChildCount());
		// one banner thread for the shown type and one for the next, which the pager keeps ready
		waitFor(() -> bannerScrollers() == scrollers + 2);
		// A pull up at the end loads the next page, adding a third article.
		pull("pullscrollview", false);
		waitFor(() -> rows("lv_ask") == 3);
		// a third focus article: its banner page shows its own title after the reload
		server.data.getJSONObject("community").getJSONArray("articles").getJSONObject(2).put("focus", true);
		pull("pullscrollview", true);
		// A pull down reloads from the first page: rows drop back to 2 and the banner grows to 3.
		waitFor(() -> rows("lv_ask") == 2 && this.<ViewGroup>view("viewGroup").getChildCount() == 3);
		assertEquals(scrollers + 2, bannerScrollers()); // a reload starts no second banner thread
		this.<ViewPager>view("vp_ask_list").setCurrentItem(1);
		this.<ViewPager>view("vp_ask_list").setCurrentItem(2);
		assertEquals("读懂空气质量指数", text("tv_ll_title"));

		// a finger held on the banner pauses it, and its thread rests meanwhile
		View banner = view("vp_ask_list");
		long time = SystemClock.uptimeMillis();
		// Moving from x 10 to 200 and then 250 makes this a drag instead of a tap; the finger
		// stays down until the up event after the check.
		banner.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 200, 10, 0));
		banner.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 250, 10, 0));
		waitFor(() -> pausedBannerScrollerRests());
		banner.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 250, 10, 0));

		// a reload that fails ends the pull and says so
		AppConfig.setBaseUrl("http://127.0.0.1:1");
		pull("pullscrollview", true);
		// The pull must have ended and the network error toast must have been shown, both at once.
		waitFor(() -> !this.<PullToRefreshBase>view("pullscrollview").isRefreshing()
				&& AppConfig.networkErrorMessage.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Whether a banner scroller thread is sleeping outside a banner step, as a paused one does. */
	private static boolean pausedBannerScrollerRests() {
		// A thread counts only if its stack includes AutoScrollRunnable, no frame is in
		// advanceBanner, and its state is TIMED_WAITING, as a paused loop's sleep would be.
		for (ThreadInfo thread : ManagementFactory.getThreadMXBean().dumpAllThreads(false, false)) {
			boolean scroller = false;
			boolean stepping = false;
			for (StackTraceElement element : thread.getStackTrace()) {
				scroller |= element.getClassName().equals(AutoScrollRunnable.class.getName());
				stepping |= element.getMethodName().equals("advanceBanner");
			}
			if (scroller && !stepping && thread.getThreadState() == Thread.State.TIMED_WAITING) {
				return true;
			}
		}
		return false;
	}

	private static int bannerScrollers() {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement element : stack) {
				// The break makes each thread count once, even if AutoScrollRunnable appears in
				// several of its frames.
				if (element.getClassName().equals(AutoScrollRunnable.class.getName())) {
					count++;
					break;
				}
			}
		}
		return count;
	}

	@Test
	public void articleDetailPagesCommentsTakesACommentAndShares() throws Exception {
		Bundle args = new Bundle();
		args.putString("article_id", "601");
		open("member_center_information_detail", args);
		// Article 601 shows its title and a first page of two comments out of three in all.
		waitFor(() -> "PM2.5 是什么".equals(text("tv_des")) && rows("my_listview") == 2);
		assertEquals("全部评论(3)", text("tv_comment_count"));
		// A pull up loads the third comment.
		pull("my_pull_scrollview", false);
		waitFor(() -> rows("my_listview") == 3);

		ImageView picture = view("img_detail");
		// The share is tapped only after the picture has loaded as a bitmap.
		waitFor(() -> picture.getDrawable() instanceof BitmapDrawable);
		tap("draw_share");
		// The share choices are in a dialog, so the WeChat button is found in the latest dialog's
		// window.
		tap(view(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "img_share_wx"));
		waitFor(() -> WXAPIFactory.getSentRequests().size() == 1);
		SendMessageToWX.Req req = WXAPIFactory.getSentRequests().get(0);
		// A share to a chat session whose web page link ends with the article's share page and id.
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertTrue(((WXWebpageObject) req.message.mediaObject).webpageUrl.endsWith("/share/info.html?article_id=601"));

		tap("draw_comment");
		// An empty comment is refused before any request, so the toast can be checked right after
		// the tap.
		tap("tv_commit");
		assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
		this.<EditText>view("et_comment").setText("好文章");
		tap("tv_commit");
		waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// After posting, the total goes from 3 to 4 and the new comment is the first row.
		waitFor(() -> "全部评论(4)".equals(text("tv_comment_count")));
		assertEquals("好文章", text(row("my_listview", 0), "tv_detail"));

		// an article without pictures still shows its comments
		server.data.getJSONObject("community").getJSONArray("articles").getJSONObject(0).put("pics", 0);
		open("member_center_information_detail", args);
		waitFor(() -> rows("my_listview") == 2);
		assertEquals("好文章", text(row("my_listview", 0), "tv_detail"));
	}

	@Test
	public void talksListAllAndOneMembersByPage() throws Exception {
		// Without a member_id the bbs page lists every member's talks, three on the first page.
		open("bbs", null);
		waitFor(() -> rows("pull_lakesay_all_list") == 3);
		assertEquals("社区", text("tv_select_title"));
		// scrolling the next talk into view leaves the shown one as it is
		ListView list = listView("pull_lakesay_all_list");
		// The first row's first picture view is kept to check later that it is the same object
		// once another row appears.
		ViewGroup shown = view(row("pull_lakesay_all_list", 0), "lakesay_first_pics");
		View picture = shown.getChildAt(0);
		// Scrolls 10 px at a time, at most 100 steps, until a second row is laid out.
		for (int i = 0; i < 100 && list.getChildCount() < 2; i++) {
			list.scrollListBy(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ImageView next = (ImageView) this.<ViewGroup>view(list.getChildAt(1), "lakesay_first_pics").getChildAt(0);
		waitFor(() -> next.getDrawable() instanceof BitmapDrawable);
		// The shown row's picture view must be the same object after the next row's picture loads,
		// not rebuilt.
		assertSame(picture, shown.getChildAt(0));
		// A pull up adds a fourth talk, and the pull down after it reloads the first page of
		// three.
		pull("pull_lakesay_all_list", false);
		waitFor(() -> rows("pull_lakesay_all_list") == 4);
		pull("pull_lakesay_all_list", true);
		waitFor(() -> rows("pull_lakesay_all_list") == 3);

		// the member's stored header picture shows beside their talk
		byte[] png = Files.readAllBytes(new File("src/main/res/drawable/camera.png").toPath());
		server.route("/res/header_1.png", call -> png);
		server.data.getJSONArray("members").getJSONObject(0).getJSONObject("header_profile")
				.put("miniature_url", server.getBaseUrl() + "/res/header_1.png");
		Bundle args = new Bundle();
		// member_id 1 limits the list to that member's one talk, under a different title.
		args.putLong("member_id", 1);
		open("bbs", args);
		waitFor(() -> rows("pull_lakesay_all_list") == 1);
		assertEquals("我的话题", text("tv_select_title"));
		assertEquals("小明", text(row("pull_lakesay_all_list", 0), "lakesay_item_name"));
		int icon = activity.getResources().getIdentifier("icon", "drawable", activity.getPackageName());
		ImageView avatar = view(row("pull_lakesay_all_list", 0), "lakesay_list_pic");
		// The avatar must have a drawable that was not built from the icon resource, which shows
		// the served picture was set.
		waitFor(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() != icon);
	}

	@Test
	public void expiredSessionOnTalkListLogsTheMemberOut() throws Exception {
		// The expired session is also saved through MemberDao, so the test can check that the page
		// clears both the session id and the stored member.
		AppConfig.currentMember.setSessionId("expired");
		new MemberDao().saveMember(AppConfig.currentMember);
		open("bbs", null);
		waitFor(() -> "".equals(AppConfig.currentMember.getSessionId()));
		assertEquals(null, new MemberDao().getMember());
	}

	@Test
	public void praiseToggleAndCommentOnTalkList() throws Exception {
		open("bbs", null);
		waitFor(() -> rows("pull_lakesay_all_list") == 3);
		// The praise text lists names and then a count; tapping praise adds the logged-in member
		// to the front and raises the count to 2, and a second tap takes it back.
		assertEquals("小红等1人", text(row("pull_lakesay_all_list", 0), "lakesay_righttext"));
		tap(view(row("pull_lakesay_all_list", 0), "lakesay_zan"));
		waitFor(() -> "小明,小红等2人".equals(text(row("pull_lakesay_all_list", 0), "lakesay_righttext")));
		tap(view(row("pull_lakesay_all_list", 0), "lakesay_zan"));
		waitFor(() -> "小红等1人".equals(text(row("pull_lakesay_all_list", 0), "lakesay_righttext")));

		tap(view(row("pull_lakesay_all_list", 0), "lakesay_comment"));
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// Sending from a fresh dialog with nothing typed gives the empty-comment toast.
		tap(view(dialog, "id_comment_send"));
		waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
		// Tapping comment again and reading the latest dialog picks up the dialog that is now
		// shown.
		tap(view(row("pull_lakesay_all_list", 0), "lakesay_comment"));
		dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		this.<EditText>view(dialog, "et_dialog").setText("同感");
		tap(view(dialog, "id_comment_send"));
		waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
		// The talk's comment total rises to 2, and the new comment is the first one shown under
		// the talk.
		waitFor(() -> "查看2条全部评论".equals(text(row("pull_lakesay_all_list", 0), "lakesay_look_all")));
		assertEquals("同感", text(this.<ViewGroup>view(row("pull_lakesay_all_list", 0), "lakesay_layout_comment1").getChildAt(0),
				"article_comment_content"));
	}

	@Test
	public void talkDetailPagesCommentsPraisesAndHandsBack() throws Exception {
		open("bbs", null);
		waitFor(() -> rows("pull_lakesay_all_list") == 3);
		// Look-all on the second talk opens its detail page; the list page is kept so the test can
		// return to it.
		tap(view(row("pull_lakesay_all_list", 1), "lakesay_look_all"));
		FragmentActivity list = activity;
		started();
		waitFor(() -> rows("coment_list") == 3);
		assertEquals("新买的净化器到了", text("lakesaydel_item_detail"));
		// On this talk tv_jubao stays hidden; the later tests show it on the logged-in member's
		// own talk.
		assertEquals(View.GONE, view("tv_jubao").getVisibility());
		// The detail shows three comments first, and a pull up loads the fourth.
		pull("lakesay_pullscrollview", false);
		waitFor(() -> rows("coment_list") == 4);

		tap("lakesaydel_comment");
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		this.<EditText>view(dialog, "et_dialog").setText("不错");
		tap(view(dialog, "id_comment_send"));
		// After the comment the count reads (5), and the list drops back to its first page of
		// three with the new comment on top.
		waitFor(() -> "(5)".equals(text("lakesay_commentnum")) && rows("coment_list") == 3);
		assertEquals("不错", text(row("coment_list", 0), "lakesay_comment_detail"));

		tap("lakesaydel_zan");
		int praised = activity.getResources().getIdentifier("lakesay_zan_press", "drawable", activity.getPackageName());
		// Praise switches the praise icon to the pressed drawable.
		waitFor(() -> shadowOf(this.<ImageView>view("lakesaydel_zan").getDrawable()).getCreatedFromResId() == praised);
		FragmentActivity detail = activity;
		// The first picture opens the viewer at 1 of 4, and the viewer's back button closes it.
		tap("lakesaydel_pic1");
		started();
		assertEquals("1/4", text("num_pic") + text("num_total"));
		tap("iv_picback");
		activity = detail;
		// After going back, the detail page must be finishing, and the kept list page becomes the
		// current one again.
		tap("iv_back");
		assertTrue(activity.isFinishing());
		activity = list;
		// Back on the list, the second talk's praise text now includes the logged-in member, three
		// names in all.
		waitFor(() -> "小明,小刚,小李等3人".equals(text(row("pull_lakesay_all_list", 1), "lakesay_righttext")));
	}

	@Test
	public void talkDetailShowsAnAuthorWithoutAvatarOrWithALongId() throws Exception {
		// The first member gets an empty header_profile, and the third talk an author id of
		// 5000000000, above the int range, so the detail must show an author without an avatar and
		// an id that fits only in a long.
		server.data.getJSONArray("members").getJSONObject(0).put("header_profile", new JSONObject());
		server.data.getJSONObject("community").getJSONArray("talks").getJSONObject(2).put("member_id", 5000000000L);
		open("bbs", null);
		waitFor(() -> rows("pull_lakesay_all_list") == 3);
		FragmentActivity list = activity;
		tap(view(row("pull_lakesay_all_list", 0), "lakesay_look_all"));
		started();
		// The first talk is the logged-in member's own, so tv_jubao shows on it; on the third talk
		// it stays hidden.
		assertEquals("小明", text("lakesaydel_item_name2"));
		assertEquals("今天空气不错，PM2.5 只有 20", text("lakesaydel_item_detail"));
		assertEquals(View.VISIBLE, view("tv_jubao").getVisibility());
		activity = list;
		tap(view(row("pull_lakesay_all_list", 2), "lakesay_look_all"));
		started();
		assertEquals("雾霾天大家都怎么过", text("lakesaydel_item_detail"));
		assertEquals(View.GONE, view("tv_jubao").getVisibility());
	}

	@Test
	public void pagesLeftBeforeTheirReplyLeaveItUnread() throws Exception {
		// Each page is left before its reply: the type group keeps no tabs, the talk list no rows
		// and the detail's comment list no items.
		RadioGroup types = leaveBeforeTheReply(StubActivity.buildIntent("member_center_information", false, null),
				"bangbang_radioGroup");
		assertEquals(0, types.getChildCount());
		PullToRefreshBase pull = leaveBeforeTheReply(StubActivity.buildIntent("bbs", false, null), "pull_lakesay_all_list");
		ListView talks = (ListView) pull.getRefreshableView();
		assertEquals(0, talks.getAdapter().getCount() - talks.getHeaderViewsCount());
		open("bbs", null);
		waitFor(() -> rows("pull_lakesay_all_list") == 3);
		tap(view(row("pull_lakesay_all_list", 1), "lakesay_look_all"));
		// The detail's intent is taken from the list page without starting it, so
		// leaveBeforeTheReply opens it while the server is held.
		ListView comments = leaveBeforeTheReply(shadowOf(activity).getNextStartedActivity(), "coment_list");
		assertEquals(0, comments.getAdapter().getCount());
	}

	@Test
	public void deleteOwnTalkRefreshesTheList() throws Exception {
		open("bbs", null);
		waitFor(() -> rows("pull_lakesay_all_list") == 3);
		tap(view(row("pull_lakesay_all_list", 0), "lakesay_look_all"));
		FragmentActivity list = activity;
		started();
		// The first talk is the member's own, with one comment; tv_jubao deletes it, and the
		// detail page then finishes with a toast.
		waitFor(() -> rows("coment_list") == 1);
		tap("tv_jubao");
		waitFor(() -> activity.isFinishing());
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		activity = list;
		// The list reloads, so a different author's talk is now first.
		waitFor(() -> "小红".equals(text(row("pull_lakesay_all_list", 0), "lakesay_item_name")));
	}

	@Test
	public void talkPicturesOpenAtTheTappedOne() throws Exception {
		open("bbs", null);
		waitFor(() -> rows("pull_lakesay_all_list") == 3);
		// Tapping the second picture of the second talk opens the viewer at index 1 of 4, shown as
		// 2/4.
		tap(this.<ViewGroup>view(row("pull_lakesay_all_list", 1), "lakesay_first_pics").getChildAt(1));
		started();
		// The viewer's pager holds all four of the talk's pictures.
		assertEquals(4, this.<ViewPager>view("vp_pic").getAdapter().getCount());
		assertEquals(1, this.<ViewPager>view("vp_pic").getCurrentItem());
		assertEquals("2/4", text("num_pic") + text("num_total"));
		tap("iv_picback");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void publishTalkWithUpToSixPictures() throws Exception {
		// With storage mounted, seven PNG rows go into the media store, each with a real file
		// copied to the path the store gives, one more than the limit of six.
		ShadowEnvironment.setExternalStorageState("mounted");
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		for (int i = 1; i <= 7; i++) {
			ContentValues values = new ContentValues();
			values.put(Media.DISPLAY_NAME, i + ".png");
			values.put(Media.MIME_TYPE, "image/png");
			Uri uri = resolver.insert(Media.EXTERNAL_CONTENT_URI, values);
			Cursor row = resolver.query(uri, new String[] { Media.DATA }, null, null, null);
			row.moveToNext();
			File file = new File(row.getString(0));
			file.getParentFile().mkdirs();
			Files.copy(new File("src/main/res/drawable/camera.png").toPath(), file.toPath());
			row.close();
		}
		open("bbs", null);
		waitFor(() -> rows("pull_lakesay_all_list") == 3);
		// iv_fav opens the publish form, and a save with empty content is refused before any
		// request.
		tap("iv_fav");
		tap("tv_lake_say_publish_save");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// without network, saving ends with the message and the page ready for another try
		this.<EditText>view("et_lakessay_publish_content").setText("新的净化器");
		// With the network gone, a save shows the network error and hides the progress view so
		// another try can follow.
		online(false);
		tap("tv_lake_say_publish_save");
		assertEquals(AppConfig.networkErrorMessage, ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, view("rl_progress").getVisibility());
		online(true);
		// The first add-picture slot opens the picker page; the form is kept so the test can
		// return to it.
		tap("rl_addimg_plus1");
		FragmentActivity publish = activity;
		started();
		GridView grid = view("child_grid");
		// The grid must hold eight cells for the seven images before any is clicked.
		waitFor(() -> grid.getAdapter().getCount() == 8);
		for (int i = 1; i <= 7; i++) {
			// Positions 1 to 7 are clicked, one per image; the seventh gives the at-most-six toast
			// and the button reads 6/6.
			grid.performItemClick(null, i, i);
		}
		assertEquals("你最多选择6照片", ShadowToast.getTextOfLatestToast());
		assertEquals("完成(6/6)", text("right_btn"));
		tap("right_btn");
		waitFor(() -> activity.isFinishing());
		activity = publish;
		// With six pictures chosen, the sixth picture slot is visible on the form.
		assertEquals(View.VISIBLE, view("rl_addimg_plus6").getVisibility());

		// Offline, the save ends with the progress view hidden.
		online(false);
		tap("tv_lake_say_publish_save");
		assertEquals(View.GONE, view("rl_progress").getVisibility());
		online(true);
		// The network is back, but the server cannot be reached.
		AppConfig.setBaseUrl("http://127.0.0.1:1"); // the server cannot be reached
		// The toast is reset so the network error toast checked below is known to come from this
		// save.
		ShadowToast.reset();
		tap("tv_lake_say_publish_save");
		waitFor(() -> view("rl_progress").getVisibility() == View.GONE);
		assertEquals(AppConfig.networkErrorMessage, ShadowToast.getTextOfLatestToast());
		AppConfig.setBaseUrl(server.getBaseUrl());
		// With the real address back, the save succeeds and the list shows the new talk on top.
		tap("tv_lake_say_publish_save");
		waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> "新的净化器".equals(text(row("pull_lakesay_all_list", 0), "lakesay_item_detail")));
		// Six pictures show with three of them in the talk's second picture row.
		assertEquals(3, this.<ViewGroup>view(row("pull_lakesay_all_list", 0), "lakesay_second_pics").getChildCount());
	}
}
