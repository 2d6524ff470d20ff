/*
 * Drives the home page and its password and settings pages under Robolectric against a
 * StandInServer and SensorDevice objects, then checks what reaches the device's written list, the
 * server's data JSON and the screen. setUp points AppConfig at a fresh server and logs a member in
 * over HTTP, so every page request carries a session the server accepts; tearDown undoes that
 * static state. Tests open pages through StubActivity and then either idle the main looper or poll
 * with waitFor, because scan results, link callbacks and HTTP replies arrive asynchronously.
 * connect is the shared path for tests that need a linked device: it advertises two devices, taps
 * the first and waits for the bluetooth panel to hide.
 */
package com.garravik.biz.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.garravik.biz.config.AppConfig;
import com.garravik.core.app.ActivityStack;
import com.garravik.core.app.StubActivity;
import com.garravik.core.db.orm.Member;
import com.garravik.core.wormhole.Headers;
import com.garravik.server.SensorDevice;
import com.garravik.server.StandInServer;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobTest {

	/**
	 * This is the first write the page makes after a tap links it; tests expect it at written
	 * index 0, and failedHandshakeSyncsAgain counts how often it repeats.
	 */
	private static final byte[] SYNC = {0x5A, 0x01, 0x00};
	private StandInServer server;
	private String baseUrl;
	private FragmentActivity activity;
	/**
	 * Set only by openHome, so it stays null in tests that open a page through open directly.
	 */
	private HomeFragment home;
	/**
	 * The device whose written bytes and password the tests check; connect and several tests
	 * assign it.
	 */
	private SensorDevice device;

	@Before
	public void setUp() throws Exception {
		// The address is always read back from the server, so no test hard-codes a host or port.
		server = StandInServer.start(0);
		// AppConfig is static and outlives each test, so the old base URL is kept here and
		// restored in tearDown.
		baseUrl = AppConfig.baseUrl;
		AppConfig.setBaseUrl(server.getBaseUrl());
		// The session from login makes the page's requests valid;
		// pushTokenIsRegisteredAndExpiredSessionGoesToLogin later swaps it for "expired" to get a
		// refusal.
		AppConfig.currentMember = new Member();
		AppConfig.currentMember.setSessionId(login("13800000001"));
	}

	@After
	public void tearDown() {
		// Removes index 0 until the stack is empty, so no page from an earlier test is still open
		// when the next one starts.
		while (ActivityStack.getInstance().count() > 0) {
			ActivityStack.getInstance().removeActivity(ActivityStack.getInstance().getActivity(0));
		}
		server.stop();
		AppConfig.setBaseUrl(baseUrl);
		AppConfig.currentMember = new Member();
		// The current location and the list of sent share requests are static on those classes, so
		// they are cleared to keep tests independent.
		LocationClient.setCurrentLocation(null);
		WXAPIFactory.clearSentRequests();
	}

	/** Opens a session on the stand-in backend. */
	private String login(String mobile) throws Exception {
		// send_code returns a token and the server exposes the code it issued; login needs both,
		// and its data carries session_id.
		String token = post("/api/v1/member/send_code", "mobile=" + mobile).getString("token");
		return post("/api/v1/member/login", "mobile=" + mobile + "&token=" + token + "&code="
				+ server.getLoginCode(mobile)).getString("session_id");
	}

	/**
	 * Sends the form as UTF-8 and returns the reply's data object; if a reply has no data,
	 * getJSONObject throws and the test fails.
	 */
	private JSONObject post(String path, String form) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
		connection.setDoOutput(true);
		// The request body is closed before the response is read.
		try (OutputStream out = connection.getOutputStream()) {
			out.write(form.getBytes("UTF-8"));
		}
		// With the \A delimiter the Scanner returns the whole response as one token.
		return new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next())
				.getJSONObject("data");
	}

	private void openHome() {
		open("home_page", null);
		// The fragment is looked up by the same tag as the page name given to StubActivity.
		home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("home_page");
	}

	private void open(String page, String params) {
		// setup drives the activity through create, start and resume; params is passed on as
		// given, for example the JSON with pwd_status for the password page.
		activity = Robolectric.buildActivity(StubActivity.class, StubActivity.buildIntent(page, false, params))
				.setup().get();
		// Runs work the page posted during startup, so its views are filled before the test reads
		// them.
		idle();
	}

	/** Opens the home tab with the device stand-in near and connects to it. */
	private void connect() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		SensorDevice.install(application);
		device = new SensorDevice(application, "00:11:22:33:44:55", "Sensor A");
		openHome();
		// Advertising only after the page opens lets the page's scan see both devices; having two
		// makes the count check show real listing.
		device.advertise();
		new SensorDevice(application, "00:11:22:33:44:66", "Sensor B").advertise();
		idle();
		ListView list = view("devices_listview");
		assertEquals(2, list.getAdapter().getCount());
		// Tapping row 0 links Sensor A, which tests then use as device, so the list must keep A
		// first.
		list.performItemClick(list, 0, 0);
		// The bluetooth panel becoming INVISIBLE is the sign that linking finished.
		waitFor(() -> view("ll_bluetooth").getVisibility() == View.INVISIBLE);
	}

	private void idle() {
		// Runs every task queued on the main looper, so UI updates that were posted show up before
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private <T extends View> T view(String id) {
		// The id is resolved by name; an unknown name gives 0, findViewById then returns null, and
		// the unchecked cast lets the caller's variable type choose the view class.
		return (T) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	private String text(String id) {
		return ((TextView) view(id)).getText().toString();
	}

	/**
	 * Polls at most 250 times with 20 ms between tries, about five seconds, and idles the main
	 * looper each round so results posted from background threads get applied; the final
	 * assertTrue turns a timeout into a failure.
	 */
	private void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue(done.call());
	}

	private JSONObject deviceData() throws Exception {
		// The device entry collects what the page sent to the server, such as passwords and push
		// tokens.
		return server.data.getJSONObject("device");
	}

	/** Bytes from the device as the Bluetooth service hands them to the page. */
	private void receive(byte[] bytes, int from, int to) {
		// from is inclusive and to is exclusive, as in Arrays.copyOfRange; the action string has
		// to match the page's receiver exactly, so this feeds bytes without any link.
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent("data_avalable").putExtra("EXTRA_DATA", Arrays.copyOfRange(bytes, from, to)));
	}

	@Test
	public void homeTabOpensWithoutDevice() {
		openHome();
		// With nothing linked the temperature reads "--" and the bluetooth panel stays on screen.
		assertEquals("--", text("tv_tem"));
		assertEquals(View.VISIBLE, view("ll_bluetooth").getVisibility());
	}

	@Test
	public void scanListsDevicesAndTapConnects() throws Exception {
		connect();
		assertArrayEquals(SYNC, device.written.get(0));
	}

	@Test
	public void scanResultOffTheMainThreadIsListed() throws Exception {
		device = new SensorDevice(RuntimeEnvironment.getApplication(), "00:11:22:33:44:55", "Sensor A");
		openHome();
		// advertise runs on its own thread; get waits for it and rethrows any failure, then idle
		// applies what the page posted back to the main thread.
		FutureTask<Void> scan = new FutureTask<Void>(device::advertise, null);
		new Thread(scan).start();
		scan.get();
		idle();
		assertEquals(1, ((ListView) view("devices_listview")).getAdapter().getCount());
	}

	@Test
	public void tappingAnotherDeviceReleasesTheFirstLink() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		device = new SensorDevice(application, "00:11:22:33:44:55", "Sensor A");
		SensorDevice other = new SensorDevice(application, "00:11:22:33:44:66", "Sensor B");
		openHome();
		device.advertise();
		other.advertise();
		idle();
		ListView list = view("devices_listview");
		list.performItemClick(list, 0, 0);
		// Row 1 is tapped straight after row 0, so the first link must be released before the
		// second one opens.
		list.performItemClick(list, 1, 1);
		// Index 0 of Sensor A's GATT list is the connection the first tap opened; it must be
		// closed.
		assertTrue(shadowOf(shadowOf(device.device).getBluetoothGatts().get(0)).isClosed());
		waitFor(() -> view("ll_bluetooth").getVisibility() == View.INVISIBLE);
		assertArrayEquals(SYNC, other.written.get(0));
	}

	@Test
	public void framesAreReadWhereverTheChunksSplitThem() throws Exception {
		openHome();
		// Delivering frame(0x01) alone is enough to hide the panel, so this test needs no device
		// object.
		byte[] handshake = SensorDevice.frame(0x01);
		receive(handshake, 0, handshake.length);
		waitFor(() -> view("ll_bluetooth").getVisibility() == View.INVISIBLE);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// Three readings given in tenths; tenths >> 8 and tenths fill two parameters, for example
		// 270 gives 1 and 270.
		for (int tenths : new int[] {250, 265, 270}) {
			stream.write(SensorDevice.frame(0x1F, tenths >> 8, tenths, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0));
		}
		byte[] frames = stream.toByteArray();
		// The cut at byte 32 does not follow frame lengths, so the page has to join pieces across
		// broadcasts to read all three frames.
		receive(frames, 0, 32);
		receive(frames, 32, frames.length);
		// 27.00 is the last frame's 270 tenths shown with two decimals, which proves the third
		// frame was put back together whole.
		waitFor(() -> text("tv_tem").equals("27.00"));
	}

	@Test
	public void closedHomeLetsGoOfItsReceiverAndService() {
		// The controller is kept so the page can be driven through pause, stop and destroy.
		ActivityController<StubActivity> controller = Robolectric.buildActivity(StubActivity.class,
				StubActivity.buildIntent("home_page", false, null)).setup();
		idle();
		HomeFragment page = (HomeFragment) controller.get().getSupportFragmentManager().findFragmentByTag("home_page");
		controller.pause().stop().destroy();
		ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
		// After destroy, the page's serviceConnection must be among the unbound ones and no
		// BluetoothBroadcastReceiver may remain, otherwise a closed page would keep getting device
		// data.
		assertTrue(application.getUnboundServiceConnections().contains(page.serviceConnection));
		for (ShadowApplication.Wrapper wrapper : application.getRegisteredReceivers()) {
			assertFalse(wrapper.broadcastReceiver instanceof BluetoothBroadcastReceiver);
		}
	}

	@Test
	public void sensorFrameShowsValuesAndAdvice() throws Exception {
		connect();
		// Only three readings are set; the other expected values come from the SensorDevice as it
		// was created.
		device.formaldehyde = 0.2;
		device.uv = 8;
		device.humidity = 62.7;
		// img_flush asks for fresh data; waiting on the formaldehyde text alone is enough because
		// the other views are asserted without waiting and so must fill from the same reply.
		view("img_flush").performClick();
		waitFor(() -> text("jiaquan").equals("0.20"));
		assertEquals("25.00", text("tv_tem"));
		assertEquals("温度舒适，多出去走走", text("tv_tem_title"));
		assertEquals("62.70%", text("shidu"));
		assertEquals("35.00", text("pm"));
		assertEquals("需要立即开窗通风", text("jiaquan_title"));
		assertEquals("300.00", text("sun"));
		assertEquals("8.00", text("ziwaixian"));
		assertEquals("较强，尽可能在遮荫处", text("ziwaixian_title"));
	}

	@Test
	public void failedHandshakeSyncsAgain() throws Exception {
		Application application = RuntimeEnvironment.getApplication();
		SensorDevice.install(application);
		device = new SensorDevice(application, "00:11:22:33:44:55", "Sensor A");
		// The device refuses its first two handshakes, so the page must send SYNC again each time,
		// at least three times in all, before any reading appears.
		device.handshakeFailures = 2;
		openHome();
		device.advertise();
		idle();
		ListView list = view("devices_listview");
		list.performItemClick(list, 0, 0);
		waitFor(() -> text("tv_tem").equals("25.00"));
		// Writes are compared by content, because equals on a byte array compares identity.
		long syncs = device.written.stream().filter(b -> java.util.Arrays.equals(SYNC, b)).count();
		assertTrue(syncs >= 3);
		assertEquals(View.INVISIBLE, view("ll_bluetooth").getVisibility());
	}

	@Test
	public void passwordSetModifyDeleteReachDeviceAndServer() throws Exception {
		connect();
		// One reference is kept and read again on each poll; the key "1/" is used as the server
		// stores it.
		JSONObject passwords = deviceData().getJSONObject("passwords");
		Bundle result = new Bundle();
		result.putString("pwd_setting", "1234");
		// The bundle is handed to onPageResult directly, as the password page would return it; the
		// key chooses set, modify or delete.
		home.onPageResult(result);
		waitFor(() -> "1234".equals(passwords.optString("1/")));
		assertArrayEquals(new byte[] {0x5A, 0x24, 4, 12, 34, 12, 34}, device.written.get(device.written.size() - 1));

		result = new Bundle();
		result.putString("pwd_modify", "1234,5678");
		home.onPageResult(result);
		waitFor(() -> "5678".equals(passwords.optString("1/")));
		assertEquals("5678", device.password);

		result = new Bundle();
		// 0000 is not the device's password 5678: the delete is still written (0x26 at index 1),
		// but the password stays.
		result.putString("pwd_delete", "0000");
		home.onPageResult(result);
		waitFor(() -> device.written.get(device.written.size() - 1)[1] == 0x26);
		// Lets any reply to the wrong delete settle before checking that nothing changed.
		idle();
		assertEquals("5678", device.password);

		result = new Bundle();
		result.putString("pwd_delete", "5678");
		home.onPageResult(result);
		// A matching delete removes the key on the server and clears the device's password.
		waitFor(() -> !passwords.has("1/"));
		assertEquals(null, device.password);
	}

	@Test
	public void noPasswordDialogOffersSettingOrClearing() throws Exception {
		connect();
		home.handler.obtainMessage(3, 2).sendToTarget();
		idle();
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The negative button must write the three bytes checked below to the device.
		dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertArrayEquals(new byte[] {0x5A, 0x22, 0x00}, device.written.get(device.written.size() - 1));
	}

	@Test
	public void renameWritesNameAndRescans() throws Exception {
		connect();
		Bundle result = new Bundle();
		result.putString("blue_name", "Lab");
		home.onPageResult(result);
		// The name follows a length byte, 3 for "Lab".
		assertArrayEquals(new byte[] {0x5A, 0x28, 3, 'L', 'a', 'b'}, device.written.get(device.written.size() - 1));
		// The old adapter is kept, so the rescan can be seen as a new adapter object.
		DeviceListAdapter adapter = home.deviceAdapter;
		waitFor(() -> home.deviceAdapter != adapter);
		// Five seconds of looper time run delayed tasks, after which the bluetooth panel shows
		// again for a new scan.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.VISIBLE, view("ll_bluetooth").getVisibility());
		// Advertising again lets the fresh scan list the device, and its row must show the new
		// name.
		device.advertise();
		idle();
		assertEquals("Lab", ((TextView) ((ListView) view("devices_listview")).getAdapter().getView(0, null, null)
				.findViewById(activity.getResources().getIdentifier("name", "id", activity.getPackageName())))
				.getText().toString());
	}

	@Test
	public void locationTextShowsTheLocationAndTapRefreshes() {
		openHome();
		// The prompt stays until a location is known.
		assertEquals("点击获取位置", text("tv_bd_location"));
		BDLocation location = new BDLocation();
		location.setLocType(BDLocation.TypeNetWorkLocation);
		location.setCity("北京市");
		location.setDistrict("海淀区");
		location.setAddrStr("中关村大街1号");
		LocationClient.setCurrentLocation(location);
		view("tv_bd_location").performClick();
		idle();
		// City, district and address are joined with no separator.
		assertEquals("北京市海淀区中关村大街1号", text("tv_bd_location"));
	}

	@Test
	public void screenshotIsSharedToWeChat() throws Exception {
		openHome();
		view("tv_share").performClick();
		idle();
		// The latest dialog is the share dialog; its buttons are found through its window's decor
		// view.
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		dialog.findViewById(activity.getResources().getIdentifier("img_share_wx", "id", activity.getPackageName()))
				.performClick();
		// The request is sent asynchronously, and exactly one must arrive.
		waitFor(() -> WXAPIFactory.getSentRequests().size() == 1);
		SendMessageToWX.Req req = WXAPIFactory.getSentRequests().get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertTrue(((WXImageObject) req.message.mediaObject).imageData.length > 0);
		assertTrue(req.message.thumbData.length > 0);
	}

	@Test
	public void pushTokenIsRegisteredAndExpiredSessionGoesToLogin() throws Exception {
		openHome();
		// Opening home registers a push token under key "1", which must equal the guid in Headers.
		waitFor(() -> deviceData().getJSONObject("tokens").has("1"));
		assertEquals(Headers.getHeader().getGuid(), deviceData().getJSONObject("tokens").getString("1"));

		// The server refuses this session, so the page should finish and start the login page.
		AppConfig.currentMember.setSessionId("expired");
		openHome();
		waitFor(() -> activity.isFinishing());
		assertEquals("login", shadowOf(activity).getNextStartedActivity().getStringExtra("page_name"));
	}

	@Test
	public void passwordPageAcceptsOnlyFourDigitEntries() {
		open("home_pager_setting_pwd", "{\"pwd_status\":\"setting\"}");
		((EditText) view("et_input_pwd")).setText("123");
		view("tv_comfirm").performClick();
		// "123" is refused before the second field is checked, and the page stays open.
		assertEquals("您输入的密码为空或者不足四位,请重新输入密码", ShadowToast.getTextOfLatestToast());
		((EditText) view("et_input_pwd")).setText("1234");
		((EditText) view("et_input_pwd2")).setText("1243");
		view("tv_comfirm").performClick();
		assertEquals("两次输入的密码不一致，请重新输入", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		((EditText) view("et_input_pwd2")).setText("1234");
		view("tv_comfirm").performClick();
		// Matching four-digit entries finish the page.
		assertTrue(activity.isFinishing());

		open("home_pager_setting_pwd", "{\"pwd_status\":\"modify\"}");
		// In modify mode the set button is hidden and tv_comfirm_modify takes its place.
		assertEquals(View.GONE, view("tv_comfirm").getVisibility());
		((EditText) view("et_input_pwd")).setText("1234");
		((EditText) view("et_input_pwd2")).setText("56789");
		view("tv_comfirm_modify").performClick();
		// A five-digit new password is refused with the new-password message, so lengths other
		// than four fail.
		assertEquals("您输入的新密码为空或者不足四位,请重新输入新密码", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void settingsEntriesOpenAndTheirResultsReachTheDevice() throws Exception {
		connect();
		// view() reads the activity field, so it is switched to the settings page and back, with
		// home kept here.
		FragmentActivity homeActivity = activity;
		view("tv_setting").performClick();
		// The settings page is built from the intent that home actually started.
		org.robolectric.android.controller.ActivityController<StubActivity> settings = Robolectric.buildActivity(
				StubActivity.class, shadowOf(homeActivity).getNextStartedActivity()).setup();
		activity = settings.get();
		// rl_flush_data is hidden on the settings page.
		assertEquals(View.GONE, view("rl_flush_data").getVisibility());
		view("rl_setting_pwd").performClick();
		idle();
		assertEquals("设置密码", text("tv_title"));
		((EditText) view("et_input_pwd")).setText("2468");
		((EditText) view("et_input_pwd2")).setText("2468");
		view("tv_comfirm").performClick();
		assertTrue(activity.isFinishing());
		settings.destroy();
		// Server and device are checked only after the settings activity is destroyed; the poll
		// then waits for the new password to reach the server.
		waitFor(() -> "2468".equals(deviceData().getJSONObject("passwords").optString("1/")));
		assertEquals("2468", device.password);

		activity = homeActivity;
		view("tv_setting").performClick();
		settings = Robolectric.buildActivity(StubActivity.class, shadowOf(homeActivity).getNextStartedActivity()).setup();
		activity = settings.get();
		view("rl_modify_name").performClick();
		idle();
		((EditText) view("et_input_name")).setText("Lab");
		view("tv_comfirm").performClick();
		assertTrue(activity.isFinishing());
		settings.destroy();
		// The rename sends the same length-prefixed bytes as a direct onPageResult call.
		assertArrayEquals(new byte[] {0x5A, 0x28, 3, 'L', 'a', 'b'}, device.written.get(device.written.size() - 1));
	}
}
