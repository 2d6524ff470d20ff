/*
 * Starts a PushServer on the port from the WHP_Port string resource and creates
 * PushNotificationService, whose client registers under the keep-alive header's guid and sends
 * heartbeats. Pushes go through server.push. Their effects are read from pushMsg local broadcasts,
 * the tab dot's visibility and the shadow NotificationManager, with the app's importance set by
 * hand for front and background. The test then drops the connection to force a second
 * registration, and finally destroys the service, counting the client's threads against a snapshot
 * taken before it existed.
 */
package com.garravik.core.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;

import com.garravik.core.app.ActivityStack;
import com.garravik.core.app.Application;
import com.garravik.core.app.PushActivity;
import com.garravik.core.app.StubActivity;
import com.garravik.core.resource.ResourceIds;
import com.garravik.core.startup.PushServiceStarter;
import com.garravik.core.wormhole.Headers;
import com.garravik.server.PushServer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prinelix.wormhole.client.oio.HeartbeatSender;
import org.prinelix.wormhole.client.oio.SignalReceiver;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** The push channel from its start: register, heartbeat, pushed messages (tab dot, notification), reconnect, stop. */
@RunWith(RobolectricTestRunner.class)
public class PushJobTest {
	/**
	 * FrameRun.TABS cannot be reached from this package, because FrameRun is package-private to
	 * com.garravik.core.app.
	 */
	private static final String TABS = "{\"tab_pages\":\"home_page,shopping_page,bbs,member_center\","
			+ "\"tab_titles\":\"首页,购物,社区,我的\",\"tab_normal_icons\":\"tab1_normal,tab2_normal,tab3_normal,tab4_normal\","
			+ "\"tab_focused_icons\":\"tab1_focused,tab2_focused,tab3_focused,tab4_focused\"}";
	private PushServer server;
	private Activity tabs;

	@After
	public void tearDown() {
		// The tab activity comes off the static stack so later test classes do not see it, and
		// closing the server frees its port.
		ActivityStack.getInstance().removeActivity(tabs);
		server.close();
	}

	@Test
	public void registersThenPushesLightTheTabDotOrNotifyAndTheClientReconnectsUntilTheServiceIsDestroyed() throws Exception {
		Application app = Application.getInstance();
		server = PushServer.start(Integer.parseInt(app.getString(ResourceIds.getStringId("WHP_Port"))));
		// Records the type extra of each pushMsg broadcast, or -1 if it has none. Its size is how
		// many pushes got through.
		final List<Integer> dots = Collections.synchronizedList(new ArrayList<Integer>());
		LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				dots.add(intent.getIntExtra("type", -1));
			}
		}, new IntentFilter("com.garravik.core.util.broadcast.pushMsg"));

		// the startup condition starts the service; Robolectric only records it, so create it here
		new PushServiceStarter(app).isReady();
		assertEquals(PushNotificationService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		// Snapshot of the threads alive before the service is created, so that clientThreads
		// counts only threads started after this point.
		Set<Thread> others = Thread.getAllStackTraces().keySet();
		ServiceController<PushNotificationService> service =
				Robolectric.buildService(PushNotificationService.class).create();
		// awaitRegistration waits up to 10 s for the server to see a registration under this guid.
		String guid = Headers.getKeepAliveHeader().getGuid();
		assertTrue(server.awaitRegistration(guid, 10000));
		assertEquals(app.getPackageName(), Headers.getKeepAliveHeader().getPackageName());
		assertTrue(server.heartbeatCount() >= 1);

		// in front, on the tabs: no notification, the member tab's dot; not JSON or another type: dropped
		tabs = Robolectric.buildActivity(StubActivity.class, StubActivity.buildIntent("navigation", false, TABS))
				.setup().get();
		// Child 3 of the tab host is the fourth tab, member_center in TABS, and it holds the dot.
		View dot = ((ViewGroup) tabs.findViewById(ResourceIds.getViewId("tabhost"))).getChildAt(3)
				.findViewById(ResourceIds.getViewId("iv_dot"));
		assertEquals(View.GONE, dot.getVisibility());
		// Gives the shadow ActivityManager a single process entry for this package, marked
		// foreground.
		setImportance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
		// Only the third push is valid. If either of the first two were broadcast, the counts and
		// the type at index 1 below would not match.
		server.push(guid, "not json");
		server.push(guid, "{\"type\":7,\"msg\":{\"content\":\"x\"}}");
		server.push(guid, "{\"type\":1,\"msg\":{\"content\":\"在前台\"}}");
		waitFor(dots, 1);
		assertEquals(View.VISIBLE, dot.getVisibility());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(nm).getAllNotifications().size());

		// in the background: a notification whose tap opens PushActivity
		setImportance(app, ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
		server.push(guid, "{\"type\":0,\"msg\":{\"content\":\"你有一条新私信\"}}");
		waitFor(dots, 2);
		// The background push still sends the dot broadcast, with type 0, besides posting the
		// notification.
		assertEquals(0, dots.get(1).intValue());
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Notification notification = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("你有一条新私信", notification.extras.getString(Notification.EXTRA_TITLE));
		// The intent saved in the notification's PendingIntent carries the pushed JSON in msg and
		// resolves to PushActivity.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertTrue(tap.getStringExtra("msg").contains("\"type\":0"));
		assertEquals(PushActivity.class.getName(), app.getPackageManager().resolveActivity(tap, 0).activityInfo.name);

		// the server drops the connection: the client notices and registers again on its next beat
		server.dropConnections();
		// Allows up to 40 s for the client to notice the drop and register again. The push after
		// it shows that the new connection delivers.
		assertTrue(server.awaitRegistration(guid, 40000));
		server.push(guid, "{\"type\":1,\"msg\":{\"content\":\"重连后\"}}");
		waitFor(dots, 3);

		// the service is destroyed: its client closes the connection and both its threads end
		service.destroy();
		// Up to 100 rounds, each spending up to 100 ms in awaitRegistration and 100 ms asleep. It
		// stops once the guid is no longer reported and no new client thread is alive.
		for (int i = 0; i < 100 && (server.awaitRegistration(guid, 100) || clientThreads(others) > 0); i++) {
			Thread.sleep(100);
		}
		assertFalse(server.awaitRegistration(guid, 100));
		assertEquals(0, clientThreads(others));
	}

	/** The push client's heartbeat and receiver threads still alive, other than those given. */
	private static int clientThreads(Set<Thread> others) {
		// Counts by thread class, HeartbeatSender or SignalReceiver, and skips any thread in the
		// earlier snapshot.
		int count = 0;
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			if ((thread instanceof HeartbeatSender || thread instanceof SignalReceiver) && !others.contains(thread)) {
				count++;
			}
		}
		return count;
	}

	private static void setImportance(Context context, int importance) {
		// Replaces the whole process list with one entry for this package at the given importance.
		ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
		info.processName = context.getPackageName();
		info.importance = importance;
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(info));
	}

	/** Idles the main looper (where local broadcasts land) until count broadcasts have come. */
	private static void waitFor(List<Integer> dots, int count) throws InterruptedException {
		// Up to 100 rounds of a 100 ms sleep and then an idle, about 10 s. The sleep lets the push
		// arrive, and the idle delivers the queued broadcast.
		for (int i = 0; i < 100 && dots.size() < count; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The exact count is asserted, so an extra broadcast that came in the same round fails
		// here.
		assertEquals(count, dots.size());
	}
}
