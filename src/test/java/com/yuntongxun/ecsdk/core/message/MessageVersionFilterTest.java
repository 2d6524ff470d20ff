/*
 * Checks MessageVersionFilter, which takes pushes tagged with versions and delivers them in order.
 * Versions already seen are dropped, gaps are fetched from the messages stored in NativeInterface,
 * and the last version reached is kept in SyncVersionStore. Each test logs in a new user, installs
 * the filter as NativeInterface's dispatcher and drives work with waitFor, which idles the main
 * looper. Recorder keeps the live and offline texts and the counts. Without a listener, pushes
 * become notifications.
 */
package com.yuntongxun.ecsdk.core.message;

import static com.yuntongxun.ecsdk.core.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.SdkTestSupport;
import com.yuntongxun.ecsdk.core.SyncVersionStore;
import com.yuntongxun.ecsdk.core.account.AccountManager;
import com.yuntongxun.ecsdk.core.config.UserAgentConfig;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.platformtools.ContextProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageVersionFilterTest {
    /**
     * Counts across tests, so each test logs in under a new user id.
     */
    private static int users;
    private UserAgentConfig config;
    private MessageVersionFilter filter;
    private final Recorder listener = new Recorder();

    @Before
    public void setUp() {
        config = SdkTestSupport.login("sync-user-" + (++users));
        ContextProvider.setContext(RuntimeEnvironment.getApplication());
        filter = new MessageVersionFilter(RuntimeEnvironment.getApplication());
        // Installed as dispatcher so native callbacks reach this filter; tearDown resets it.
        NativeInterface.setDispatcher(filter);
    }

    @After
    public void tearDown() {
        filter.destroy();
        NativeInterface.reset();
        ContextProvider.setContext(null);
        SdkTestSupport.logout(config);
    }

    @Test
    public void offlineGapsAreFetchedAndRepeatedOrOldPushesDropped() throws Exception {
        for (int v = 1; v <= 3; v++) {
            NativeInterface.putMessage(v, push(v));
        }
        filter.setChatReceiveListener(listener);
        // Server version 3 against a stored version of 0 starts an offline sync of versions 1 to
        // 3; the listener gets a count of 3, the three messages, then a completion.
        filter.setServerMsgVersion(3, 0);
        waitFor("offline sync", new Callable<Boolean>() {
            public Boolean call() {
                return listener.completions > 0;
            }
        });
        assertEquals(3, listener.count);
        assertEquals(Arrays.asList("m1", "m2", "m3"), listener.offline);

        // The first 4 is delivered live; the repeat of 4 and the older 2 are both dropped.
        filter.onReceive(0, push(4), 4);
        filter.onReceive(0, push(4), 4);
        filter.onReceive(0, push(2), 2);
        assertEquals(Arrays.asList("m4"), listener.live);

        // 5 and 6 are missing before 7: fetched from the server, then all three delivered in order
        NativeInterface.putMessage(5, push(5));
        NativeInterface.putMessage(6, push(6));
        filter.onReceive(0, push(7), 7);
        waitForLive(4);
        assertEquals(Arrays.asList("m4", "m5", "m6", "m7"), listener.live);
        // The stored version moves up to the highest one delivered, 7.
        assertEquals(7, SyncVersionStore.getInstance().getVersion());

        // a version announced alone, once the sync is done, is fetched at once
        waitForSyncEnd();
        NativeInterface.putMessage(8, push(8));
        // Called with 28, a null body and version 8: the version alone is fetched and delivered as
        // m8, the fifth live text.
        filter.onReceive(28, null, 8);
        waitForLive(5);
        assertEquals("m8", listener.live.get(4));
        assertEquals(8, SyncVersionStore.getInstance().getVersion());
    }

    @Test
    public void syncsThatFailOrAskForUnknownVersionsEnd() throws Exception {
        filter.setChatReceiveListener(listener);
        // the server knows neither version: 580005, and they are not asked for again
        filter.setServerMsgVersion(2, 0);
        // Ends once the filter stops syncing and no unsynced rows remain in the cache table.
        waitForSyncEnd();
        // every answer fails: each version is tried four times, then given up
        NativeInterface.setSyncStatus(500);
        filter.setServerMsgVersion(4, 0);
        waitForSyncEnd();
        // Neither failed sync delivered anything, offline or live.
        assertTrue(listener.offline.isEmpty());
        assertTrue(listener.live.isEmpty());
    }

    @Test
    public void withoutListenerPushesShowAsNotifications() {
        // No listener is set in this test, so the push goes to the notification manager, with its
        // content as the text.
        filter.onReceive(0, push(1), 1);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(nm).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("m1", shown.get(0).extras.getString(Notification.EXTRA_TEXT));
        // after destroy, a push past a gap is shown too
        filter.destroy();
        filter.onReceive(0, push(5), 5);
        assertEquals("m5", shadowOf(nm).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    private void waitForLive(final int n) throws Exception {
        waitFor(n + " live messages", new Callable<Boolean>() {
            public Boolean call() {
                return listener.live.size() >= n;
            }
        });
    }

    private void waitForSyncEnd() throws Exception {
        // The pause lets a sync begin before its end is checked, so an idle filter that has not
        // started yet is not taken for a finished one.
        Thread.sleep(200);
        waitFor("sync end", new Callable<Boolean>() {
            public Boolean call() {
                return !filter.coreDispatcher.isSyncing()
                        && AccountManager.getAccountStorage().getCacheMsgTable().getUnsyncedRecords().isEmpty();
            }
        });
    }

    /**
     * JSON push body for a version; content is m plus the version, so each text shows which
     * version arrived.
     */
    private static String push(int version) {
        return "{\"version\":" + version + ",\"type\":0,\"title\":\"from alice\",\"content\":\"m" + version
                + "\",\"sender\":\"alice\"}";
    }

    private static String text(ECMessage msg) {
        return ((ECTextMessageBody) msg.getBody()).getMessage();
    }

    static final class Recorder implements OnChatReceiveListener {
        final List<String> live = new ArrayList<String>();
        final List<String> offline = new ArrayList<String>();
        /**
         * -1 means no offline count has been reported yet.
         */
        int count = -1;
        int completions;

        public void OnReceivedMessage(ECMessage message) {
            live.add(text(message));
        }

        public void onOfflineMessageCount(int c) {
            count = c;
        }

        public int onGetOfflineMessage() {
            return -1;
        }

        public void onReceiveOfflineMessage(List<ECMessage> messages) {
            for (ECMessage m : messages) {
                offline.add(text(m));
            }
        }

        public void onReceiveOfflineMessageCompletion() {
            completions++;
        }
    }
}
