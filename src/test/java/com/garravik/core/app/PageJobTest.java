/*
 * Each test opens the navigation page in a StubActivity with FrameRun.TABS, then drives it with
 * clicks and direct onKeyDown calls. It reads the current page through PageJumpManager's top page.
 * A page opened by name arrives as a new activity taken from the recorded starts, while sub-pages
 * swap in place. Every test empties the static activity stack afterwards.
 */
package com.garravik.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.garravik.core.resource.ResourceIds;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Pages by name, results, tabs and leaving, on the tab screen with the home page's settings. */
@RunWith(RobolectricTestRunner.class)
public class PageJobTest {

	/**
	 * A single key-down back event is reused for every press.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@After
	public void tearDown() {
		FrameRun.clearStack();
	}

	private static NavigationFragment tabs(StubActivity activity) {
		return (NavigationFragment) PageJumpManager.getTopPage(activity);
	}

	/**
	 * Searches only the top page's own view, so it finds views of whichever page PageJumpManager
	 * shows at the moment.
	 */
	private static View view(StubActivity activity, String id) {
		return PageJumpManager.getTopPage(activity).getView().findViewById(ResourceIds.getViewId(id));
	}

	@Test
	public void aPageOpenedByNameGoesBackWithItsResult() {
		StubActivity main = FrameRun.open("navigation", FrameRun.TABS);
		tabs(main).tabHost.getCurrentFragment().getView().findViewById(ResourceIds.getViewId("tv_setting")).performClick();
		// A delay of 0 still runs the main looper's tasks that are already due, before the started
		// intent is taken.
		StubActivity settings = FrameRun.next(main, 0);
		assertEquals("home_pager_setting", PageJumpManager.getTopPage(settings).getTag());
		view(settings, "rl_modify_name").performClick();
		assertEquals("home_pager_modify_name", PageJumpManager.getTopPage(settings).getTag());
		settings.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals("home_pager_setting", PageJumpManager.getTopPage(settings).getTag());
		view(settings, "rl_modify_name").performClick();
		((EditText) view(settings, "et_input_name")).setText("z12");
		view(settings, "tv_comfirm").performClick();
		// Confirming the name finishes the whole settings activity, not only the name page.
		assertTrue(settings.isFinishing());
		// the home page took the name and, with no device connected, says so
		assertEquals("当前蓝牙未连接", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTabTapShowsItsPageAndHidesTheOther() {
		NavigationFragment navigation = tabs(FrameRun.open("navigation", FrameRun.TABS));
		navigation.tabHost.getChildAt(1).performClick();
		assertEquals("shopping_page", navigation.tabHost.getCurrentFragment().getTag());
		assertTrue(navigation.getChildFragmentManager().findFragmentByTag("home_page").isHidden());
	}

	@Test
	public void twoBackPressesLeaveTheAppOneDoesNot() {
		StubActivity main = FrameRun.open("navigation", FrameRun.TABS);
		main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		// The first press does not finish the activity; a second press straight after it does.
		assertTrue(main.isFinishing());
	}
}
