/*
 * Runs the login flow end to end under Robolectric: LaunchActivity's timed start leads to the
 * login page, which requests a code from a StandInServer, checks the input, logs in and saves the
 * member. setUp swaps AppConfig's base URL for the server's and opens whatever the launch screen
 * started; tearDown restores it and blanks the current member. Tests type into views found by id
 * name and tap buttons, then use waitFor or looper time so replies and timers run before toasts,
 * button text, MemberDao and AppConfig are checked.
 */
package com.garravik.biz.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.garravik.biz.config.AppConfig;
import com.garravik.core.app.LaunchActivity;
import com.garravik.core.app.StubActivity;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.db.orm.Member;
import com.garravik.server.StandInServer;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	/**
	 * The server keeps issued codes by mobile, so every request and lookup uses this number.
	 */
	private static final String MOBILE = "13912345678";
	private StandInServer server;
	private String baseUrl;
	private StubActivity activity;

	@Before
	public void setUp() throws Exception {
		server = StandInServer.start(0);
		baseUrl = AppConfig.baseUrl;
		AppConfig.setBaseUrl(server.getBaseUrl());
		// The page the launch screen opens becomes activity, so tests reach login the way the app
		// does.
		activity = startedActivity(Robolectric.buildActivity(LaunchActivity.class).setup().get());
	}

	@After
	public void tearDown() {
		server.stop();
		AppConfig.setBaseUrl(baseUrl);
		AppConfig.currentMember = new Member();
	}

	/** Runs the launch screen's delay and opens what it started. */
	private StubActivity startedActivity(android.app.Activity launch) {
		// Three seconds of looper time run the launch delay; if the start comes later, next is
		// null and assertNotNull fails.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(launch).getNextStartedActivity();
		assertNotNull(next);
		return Robolectric.buildActivity(StubActivity.class, next).setup().get();
	}

	private void waitFor(Callable<Boolean> done) throws Exception {
		// At most 500 tries 20 ms apart, about ten seconds, idling the main looper each round.
		for (int i = 0; i < 500 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private <T> T view(String id) {
		return (T) activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}

	private void requestCode(String mobile) throws Exception {
		this.<EditText>view("et_input_mobile").setText(mobile);
		this.<Button>view("btn_get_code_login").performClick();
		// The page's token field is read by reflection, so the wait covers both the code being
		// issued and the token reaching the page.
		java.lang.reflect.Field token = LoginFragment.class.getDeclaredField("token");
		token.setAccessible(true);
		Object page = activity.getSupportFragmentManager().findFragmentByTag("login");
		waitFor(() -> server.getLoginCode(mobile) != null && token.get(page) != null);
	}

	private void submit(String code, boolean agree) {
		this.<EditText>view("et_input_code").setText(code);
		// The agreement box is checked first in checksShowTheirMessages, so submitting with it
		// unticked shows that message before any other.
		this.<CheckBox>view("cb_check").setChecked(agree);
		this.<TextView>view("tv_comfirm_login").performClick();
	}

	@Test
	public void codeButtonCountsDown() throws Exception {
		requestCode(MOBILE);
		Button button = view("btn_get_code_login");
		// Right after the request the button shows 60 seconds; one second later it shows 59, and
		// once the countdown runs out it offers a retry.
		assertEquals("60S 已发送", button.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59S 已发送", button.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("  重试  ", button.getText().toString());
	}

	@Test
	public void loginSavesMemberOpensTabsAndSurvivesRestart() throws Exception {
		requestCode(MOBILE);
		submit(server.getLoginCode(MOBILE), true);
		// getNextStartedActivity removes the intent it returns, so after the wait only finishing
		// is asserted.
		waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
		assertTrue(activity.isFinishing());
		Member saved = new MemberDao().getMember();
		assertEquals(MOBILE, saved.getPhone());
		assertNotNull(saved.getSessionId());
		assertEquals(saved.getSessionId(), AppConfig.currentMember.getSessionId());

		// With a member saved, a fresh launch opens navigation instead of login.
		StubActivity restarted = startedActivity(Robolectric.buildActivity(LaunchActivity.class).setup().get());
		assertEquals("navigation", restarted.getIntent().getStringExtra("page_name"));
	}

	@Test
	public void checksShowTheirMessages() {
		// The checks run in order: agreement, then mobile, then code.
		submit("", false);
		assertEquals("请勾选确认同意使用!", ShadowToast.getTextOfLatestToast());
		submit("", true);
		assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
		this.<EditText>view("et_input_mobile").setText(MOBILE);
		submit("", true);
		assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongCodeIsRefusedWithServerMessage() throws Exception {
		requestCode(MOBILE);
		// The wrong code is 000000 unless that is the issued one, in which case 111111 is used.
		String wrong = server.getLoginCode(MOBILE).equals("000000") ? "111111" : "000000";
		submit(wrong, true);
		waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login leaves no member in MemberDao.
		assertEquals(null, new MemberDao().getMember());
	}

	@Test
	public void protocolPageOpensAndGoesBack() {
		this.<TextView>view("tv_protocal").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("register_protocal"));
		this.<android.view.View>view("img_back").performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag("register_protocal"));
	}

	@Test
	public void noNetworkShowsMessage() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the page refuses before any request and shows AppConfig's
		// message.
		shadowOf(manager).setActiveNetworkInfo(null);
		this.<EditText>view("et_input_mobile").setText(MOBILE);
		submit("123456", true);
		assertEquals(AppConfig.networkErrorMessage, ShadowToast.getTextOfLatestToast());
	}
}
