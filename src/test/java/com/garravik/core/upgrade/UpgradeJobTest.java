/*
 * Starts a PushServer on the WHP_Port port, whose setUpgrade sets the version, name and package
 * bytes it answers with. The test drives UpgradeManager either directly through check() with a
 * receiver on a bare activity, or through full app starts from LaunchActivity after a login
 * against StandInServer. Dialogs are read through Robolectric's dialog shadows, and install
 * intents through the application's recorded starts. UpgradeManager, the activity stack,
 * LocalBroadcastManager and the member store all outlive a test, so setUp and tearDown reset them.
 */
package com.garravik.core.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.garravik.biz.config.AppConfig;
import com.garravik.core.app.ActivityStack;
import com.garravik.core.app.Application;
import com.garravik.core.app.LaunchActivity;
import com.garravik.core.app.StubActivity;
import com.garravik.core.db.dao.AppDao;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.db.orm.Member;
import com.garravik.server.PushServer;
import com.garravik.server.StandInServer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The upgrade check, its dialog and the download, against the stand-in RPC server. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobTest {
	private PushServer server;
	private Activity activity;
	/**
	 * The last byte is set to 7 in setUp, so the byte-for-byte compare of the installed file also
	 * checks the end of the download.
	 */
	private final byte[] apk = new byte[5000];

	@Before
	public void setUp() throws Exception {
		// pages that earlier test classes left open are still registered for the upgrade broadcast
		Field broadcasts = LocalBroadcastManager.class.getDeclaredField("mInstance");
		broadcasts.setAccessible(true);
		broadcasts.set(null, null);
		Application app = Application.getInstance();
		server = PushServer.start(Integer.parseInt(app.getString(ResourceIds.getStringId("WHP_Port"))));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Gives the static stack a top activity for the test; check() also registers its receiver
		// on this activity.
		ActivityStack.getInstance().pushActivity(activity);
		apk[4999] = 7;
	}

	@After
	public void tearDown() {
		// Removes index 0 until the stack is empty, as FrameRun.clearStack does; FrameRun cannot
		// be reached from this package.
		while (ActivityStack.getInstance().count() > 0) {
			ActivityStack.getInstance().removeActivity(ActivityStack.getInstance().getActivity(0));
		}
		server.close();
		// the manager is a singleton: a dialog left by one test is not another test's
		UpgradeManager.getInstance().reset();
		new MemberDao().clearMembers();
		// Puts back an empty static current member so a member set during one test does not carry
		// over.
		AppConfig.currentMember = new Member();
	}

	/** The app's start, from the launch screen to what it opens (login, or the tabs once a member is saved). */
	private StubActivity start() {
		// Forgets dialogs from earlier starts, so upgradeDialogs sees only what this start shows.
		ShadowDialog.reset();
		Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		// Three seconds covers the launch screen's delay, and the activity it asked for is then
		// built and shown.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return Robolectric.buildActivity(StubActivity.class, shadowOf(launch).getNextStartedActivity()).setup().get();
	}

	private static <T> T view(Activity activity, String id, Class<T> type) {
		return type.cast(activity.findViewById(ResourceIds.getViewId(id)));
	}

	/** Logs in on the login page with the code the stand-in backend made, and opens the tabs. */
	private StubActivity login(StubActivity login, StandInServer shop) throws Exception {
		view(login, "et_input_mobile", EditText.class).setText("13800000001");
		view(login, "btn_get_code_login", View.class).performClick();
		// Waits up to 2 s, in 20 ms steps, for StandInServer to hold a code for this number.
		for (int i = 0; i < 100 && shop.getLoginCode("13800000001") == null; i++) {
			Thread.sleep(20);
		}
		view(login, "et_input_code", EditText.class).setText(shop.getLoginCode("13800000001"));
		view(login, "cb_check", CheckBox.class).setChecked(true);
		// again while the reply with the code's token is still on its way
		for (int i = 0; i < 10 && !login.isFinishing(); i++) {
			view(login, "tv_comfirm_login", View.class).performClick();
			for (int j = 0; j < 50 && !login.isFinishing(); j++) {
				Thread.sleep(20);
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			}
		}
		return Robolectric.buildActivity(StubActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	/** The upgrade dialogs shown since the last start. */
	private static int upgradeDialogs() {
		int count = 0;
		// Counts only AlertDialogs still showing with the upgrade message, so progress, failure
		// and dismissed dialogs are left out.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog instanceof AlertDialog
					&& "有最新的软件包，请下载更新！".equals(shadowOf((AlertDialog) dialog).getMessage().toString())) {
				count++;
			}
		}
		return count;
	}

	/** What the navigation page's UpgradeCheckTask runs, then the broadcast reaches the page. */
	private AlertDialog check() {
		// The receiver is registered only around the check and the idle, so the broadcast reaches
		// the test activity and nothing stays registered afterwards.
		android.content.BroadcastReceiver receiver = UpgradeManager.registerUpgradeReceiver(activity);
		UpgradeManager.getInstance().checkForUpgrade();
		shadowOf(Looper.getMainLooper()).idle();
		UpgradeManager.unregisterUpgradeReceiver(activity, receiver);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		// The idle runs the main-thread work that the click posted.
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the check or download thread finish and its result reach the main thread. */
	private void awaitDownload() throws InterruptedException {
		// Always waits the full 5 s in 50 rounds of 100 ms, idling each round; nothing is polled.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void noNewerVersionShowsNothing() {
		// Neither version 1 nor version 0 with no name or package brings up a dialog.
		server.setUpgrade(1, "1.0", apk);
		assertNull(check());
		server.setUpgrade(0, null, null);
		assertNull(check());
	}

	@Test
	public void startAsksOnceADeniedVersionNotAgainAndAnAcceptedOneIsInstalled() throws Exception {
		StandInServer shop = StandInServer.start(0);
		String baseUrl = AppConfig.baseUrl;
		AppConfig.setBaseUrl(shop.getBaseUrl());
		try {
			server.setUpgrade(2, "2.0", apk);
			StubActivity main = login(start(), shop);
			awaitDownload();
			// After login the tab page shows exactly one upgrade dialog for version 2.
			assertEquals(1, upgradeDialogs());
			// left unanswered: the next start asks once, and the answer records the denial
			main.finish();
			main = start();
			awaitDownload();
			assertEquals(1, upgradeDialogs());
			click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
			// Denying stores 2 as the highest denied version, and the next start shows no dialog
			// for it.
			assertEquals(2, new AppDao().getMaxDeniedVersion());
			main.finish();
			main = start();
			awaitDownload();
			assertEquals(0, upgradeDialogs());

			// Version 3 is above the denied 2, so it is offered again.
			server.setUpgrade(3, "3.0", apk);
			main.finish();
			main = start();
			awaitDownload();
			assertEquals(1, upgradeDialogs());
			click((AlertDialog) ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
			AlertDialog progress = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			// The bar is taken now, because the progress dialog is closed once the download is
			// done.
			ProgressBar bar = (ProgressBar) progress.findViewById(ResourceIds.getViewId("progress"));
			awaitDownload();
			assertTrue(bar.getProgress() > 0);
			assertTrue(!progress.isShowing());
			Intent install = shadowOf(Application.getInstance()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The file at the install intent's path must hold exactly the served bytes.
			assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		} finally {
			shop.stop();
			AppConfig.setBaseUrl(baseUrl);
		}
	}

	@Test
	public void aDownloadOverTwentyOneMegabytesClosesItsProgressAtTheEnd() throws Exception {
		server.setUpgrade(2, "2.0", new byte[22000000]);
		click(check(), DialogInterface.BUTTON_POSITIVE);
		AlertDialog progress = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		// Up to 300 rounds of 100 ms, about 30 s, for the progress dialog of the 22,000,000-byte
		// package to close.
		for (int i = 0; i < 300 && progress.isShowing(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(!progress.isShowing());
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		server.setUpgrade(2, "2.0", apk);
		AlertDialog dialog = check();
		AlertDialog progress;
		// Both clicks happen inside the block, so the cancel is in before the server can send
		// anything.
		synchronized (server) { // the server answers the download only after the cancel
			click(dialog, DialogInterface.BUTTON_POSITIVE);
			progress = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(progress.isShowing());
			click(progress, DialogInterface.BUTTON_NEGATIVE);
		}
		awaitDownload();
		assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());
		// No later dialog, such as the failure message, took the progress dialog's place as the
		// latest.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == progress);
	}

	@Test
	public void failedDownloadShowsItsMessage() throws Exception {
		// With no package bytes to serve, the download is expected to fail.
		server.setUpgrade(2, "2.0", null);
		click(check(), DialogInterface.BUTTON_POSITIVE);
		awaitDownload();
		AlertDialog failed = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载失败，请下次升级", shadowOf(failed).getMessage().toString());
		// A failed download starts no install.
		assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());
	}
}
