/*
 * Runs LaunchActivity through its start delay and checks the page it starts, from the saved member
 * alone. An empty member store leads to login, and a saved member with a session leads to a
 * navigation page with four tabs on home_page. Destroying the launch screen early starts nothing.
 * Saved members and the static activity stack are cleared after each test so the cases stay apart.
 */
package com.garravik.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

@RunWith(RobolectricTestRunner.class)
public class LaunchJobTest {

	@After
	public void tearDown() {
		new MemberDao().clearMembers();
		FrameRun.clearStack();
	}

	/**
	 * Idles the main looper for 2000 ms so the delayed start fires, builds the StubActivity it
	 * asked for, and checks that the launch screen finished itself.
	 */
	private StubActivity launch() {
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		StubActivity shown = FrameRun.next(launch, 2000);
		assertTrue(launch.isFinishing());
		return shown;
	}

	@Test
	public void startShowsLoginWhenNoMemberIsSaved() {
		assertEquals("login", PageJumpManager.getTopPage(launch()).getTag());
	}

	@Test
	public void leavingTheLaunchScreenBeforeItsDelayOpensNothing() {
		ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
		launch.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertNull(shadowOf(launch.get()).getNextStartedActivity());
	}

	@Test
	public void startShowsTheFourTabsWhenAMemberIsSaved() {
		Member member = new Member();
		member.setSessionId("s1");
		new MemberDao().saveMember(member);
		NavigationFragment navigation = (NavigationFragment) PageJumpManager.getTopPage(launch());
		assertEquals(4, navigation.tabHost.getTabCount());
		assertEquals("home_page", navigation.tabHost.getCurrentFragment().getTag());
	}
}
