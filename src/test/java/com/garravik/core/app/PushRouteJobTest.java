/*
 * Each tap builds PushActivity from an intent with the push action, lets 2000 ms pass on the main
 * looper and requires PushActivity to have finished. It then reads the page extra of every
 * activity it started. The result depends on the type extra, on whether a member is saved and on
 * whether the tab screen is already on the stack. Saved members and the stack are cleared after
 * each test.
 */
package com.garravik.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.db.orm.Member;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A tap on a push notification: types 0 and 1 open member news, others the tabs or login. */
@RunWith(RobolectricTestRunner.class)
public class PushRouteJobTest {

	@After
	public void tearDown() {
		new MemberDao().clearMembers();
		FrameRun.clearStack();
	}

	/** The pages PushActivity opened, the last one first. */
	private String tap(int type) {
		// The msg extra is an empty JSON object; only the type changes between taps.
		return tap(new Intent("com.garravik.core.bllj.push").putExtra("type", type).putExtra("msg", "{}"));
	}

	private String tap(Intent intent) {
		PushActivity push = Robolectric.buildActivity(PushActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(push.isFinishing());
		StringBuilder pages = new StringBuilder();
		// Takes recorded starts until none remain and joins their page extras with spaces. An
		// empty string therefore means nothing was started.
		for (Intent next; (next = shadowOf(push).getNextStartedActivity()) != null;) {
			pages.append(next.getStringExtra(StubActivity.EXTRA_PAGE)).append(' ');
		}
		return pages.toString().trim();
	}

	@Test
	public void typeOneOpensMemberNewsAboveTheTabs() {
		assertEquals("member_news navigation", tap(1));
	}

	@Test
	public void otherTypesOpenTheTabsOrLogin() {
		// With no member saved, type 2 ends on login. The stack is emptied before a member is
		// saved, so the next tap again starts without an open tab screen.
		assertEquals("login", tap(2));
		FrameRun.clearStack();
		new MemberDao().saveMember(new Member());
		assertEquals("navigation", tap(5));
	}

	@Test
	public void noTypeOpensTheTabs() {
		new MemberDao().saveMember(new Member());
		// With no type extra at all and a member saved, the tap ends on the tabs.
		assertEquals("navigation", tap(new Intent("com.garravik.core.bllj.push").putExtra("msg", "{}")));
	}

	@Test
	public void leavingBeforeTheDelayOpensNothing() {
		ActivityController<PushActivity> push = Robolectric.buildActivity(PushActivity.class,
				new Intent("com.garravik.core.bllj.push").putExtra("type", 1)).setup();
		push.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(push.get()).getNextStartedActivity());
	}

	@Test
	public void aRunningAppGetsNoSecondTabScreen() {
		new MemberDao().saveMember(new Member());
		FrameRun.open("navigation", FrameRun.TABS);
		// With the tab screen already on the stack, a news tap opens only member_news, and type 2
		// opens nothing.
		assertEquals("member_news", tap(0));
		assertEquals("", tap(2));
	}
}
