package com.garravik.core.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;

import com.garravik.core.app.ActivityStack;
import com.garravik.core.app.Application;
import com.garravik.core.db.dao.AppDao;
import com.garravik.core.resource.ResourceIds;
import com.garravik.server.PushServer;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The upgrade check, its dialog and the download, against the stand-in RPC server. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeJobTest {
	private PushServer server;
	private Activity activity;
	private BroadcastReceiver receiver;
	private final byte[] apk = new byte[5000];

	@Before
	public void setUp() throws Exception {
		Application app = Application.getInstance();
		server = PushServer.start(Integer.parseInt(app.getString(ResourceIds.getStringId("WHP_Port"))));
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityStack.getInstance().pushActivity(activity);
		receiver = UpgradeManager.registerReceiver2(activity);
		apk[4999] = 7;
	}

	@After
	public void tearDown() {
		UpgradeManager.unregisterReceiver2(activity, receiver);
		ActivityStack.getInstance().removeActivity(activity);
		server.close();
	}

	/** What the navigation page's SingletonRefreshTask runs, then the broadcast reaches the page. */
	private AlertDialog check() {
		UpgradeManager.getInstance().recordNoCheck();
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets the download thread finish and its result reach the main thread. */
	private void awaitDownload() throws InterruptedException {
		for (int i = 0; i < 50; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void noNewerVersionShowsNothing() {
		server.setUpgrade(1, "1.0", apk);
		assertNull(check());
		server.setUpgrade(0, null, null);
		assertNull(check());
	}

	@Test
	public void laterRecordsTheDenialAndDoesNotAskAgain() {
		server.setUpgrade(2, "2.0", apk);
		AlertDialog dialog = check();
		assertEquals("有最新的软件包，请下载更新！", shadowOf(dialog).getMessage().toString());
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, new AppDao().getMaxVersion());
		assertTrue(check() == dialog);
		server.setUpgrade(3, "3.0", apk);
		assertNotSame(dialog, check());
	}

	@Test
	public void downloadShowsProgressAndSendsTheInstallIntent() throws Exception {
		server.setUpgrade(2, "2.0", apk);
		click(check(), DialogInterface.BUTTON_POSITIVE);
		AlertDialog progress = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		ProgressBar bar = (ProgressBar) progress.findViewById(ResourceIds.getViewId("progress"));
		awaitDownload();
		assertTrue(bar.getProgress() > 0);
		assertTrue(!progress.isShowing());
		Intent install = shadowOf(Application.getInstance()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
	}

	@Test
	public void cancelStopsTheDownload() throws Exception {
		server.setUpgrade(2, "2.0", apk);
		AlertDialog dialog = check();
		AlertDialog progress;
		synchronized (server) { // the server answers the download only after the cancel
			click(dialog, DialogInterface.BUTTON_POSITIVE);
			progress = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(progress.isShowing());
			click(progress, DialogInterface.BUTTON_NEGATIVE);
		}
		awaitDownload();
		assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == progress);
	}

	@Test
	public void failedDownloadShowsItsMessage() throws Exception {
		server.setUpgrade(2, "2.0", null);
		click(check(), DialogInterface.BUTTON_POSITIVE);
		awaitDownload();
		AlertDialog failed = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("下载失败，请下次升级", shadowOf(failed).getMessage().toString());
		assertNull(shadowOf(Application.getInstance()).getNextStartedActivity());
	}
}
