/*
 * Checks GroupCacheManager paging through NativeGroupServiceImpl. Command 26 loads the user's own
 * groups, and command 27 with a group id loads that group's members, both fifty per request. The
 * service subclass records each own-groups request's cursor and page size. Results keeps the last
 * error and list from either listener, and notified counts result notifications. After each query
 * the main looper is idled before anything is checked.
 */
package com.yuntongxun.ecsdk.core.group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.core.NativeGroupServiceImpl;
import com.yuntongxun.ecsdk.im.ECGroup;
import com.yuntongxun.ecsdk.im.ECGroupMember;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupCacheManagerTest {
    private final List<String> cursors = new ArrayList<String>();
    private final Results results = new Results();
    private int notified;

    private final NativeGroupServiceImpl service = new NativeGroupServiceImpl() {
        @Override
        public void requestOwnGroups(String lastId, int pageSize, ECGroupManager.OnQueryOwnGroupsListener l) {
            // Records lastId/pageSize before the real request so each page's cursor can be
            // checked; the first request's lastId is null.
            cursors.add(lastId + "/" + pageSize);
            super.requestOwnGroups(lastId, pageSize, l);
        }
    };

    private final GroupCacheManager manager = new GroupCacheManager(service, new ECHandlerHelper(),
            new GroupResultCallback() {
                public void onResultNotified(GroupQueryService queryService) {
                    notified++;
                }
            });

    @Test
    public void ownGroupsAndMembersArePagedFiftyAtATime() {
        String[] accounts = new String[60];
        for (int i = 0; i < accounts.length; i++) {
            accounts[i] = "user" + i;
        }
        // g0 gets sixty members, more than one page of fifty; the other 119 groups are added
        // without members.
        service.addGroup("g0", accounts);
        for (int i = 1; i < 120; i++) {
            service.addGroup("g" + i);
        }

        manager.queryCommand(26, null, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(200, results.error.errorCode);
        assertEquals(120, results.groups.size());
        assertEquals("g119", ((ECGroup) results.groups.get(119)).getGroupId());
        // Each request starts after the last id of the previous page: g0-g49, g50-g99, then
        // g100-g119. That third page holds only 20, yet a fourth request from g119 is expected as
        // well.
        assertEquals(Arrays.asList("null/50", "g49/50", "g99/50", "g119/50"), cursors);

        manager.queryCommand(27, "g0", results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(60, results.members.size());
        ECGroupMember last = (ECGroupMember) results.members.get(59);
        assertEquals("g0", last.getGroupId());
        assertEquals("user59", last.getVoipAccount());
        // Two queries, two notifications.
        assertEquals(2, notified);
    }

    @Test
    public void aFailedQueryReachesTheListenerWithItsCode() {
        service.addGroup("g0");
        // Status 500 makes the own-groups query fail; the listener gets that code and an empty
        // list.
        service.setStatus(500);
        manager.queryCommand(26, null, results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(500, results.error.errorCode);
        assertEquals(0, results.groups.size());

        service.setStatus(200);
        // A group id the service never added is expected to answer 404.
        manager.queryCommand(27, "unknown", results);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(404, results.error.errorCode);
    }

    /**
     * Implements both listeners so either query can be checked through one object; error holds
     * whichever answered last.
     */
    static final class Results implements ECGroupManager.OnQueryOwnGroupsListener,
            ECGroupManager.OnQueryGroupMembersListener {
        ECError error;
        List groups;
        List members;

        public void onQueryOwnGroupsComplete(ECError e, List g) {
            error = e;
            groups = g;
        }

        public void onQueryGroupMembersComplete(ECError e, List m) {
            error = e;
            members = m;
        }

        public void onComplete(ECError e) {
        }
    }
}
