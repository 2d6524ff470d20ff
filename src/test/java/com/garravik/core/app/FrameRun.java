package com.garravik.core.app;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;

/** What the tests of the frame share: the device's part in starting activities. */
class FrameRun {

	/**
	 * Four tabs; each field lists pages, titles or icons in the same comma-separated order.
	 */
	static final String TABS = "{\"tab_pages\":\"home_page,shopping_page,bbs,member_center\",\"tab_titles\":\"首页,购物,社区,我的\","
			+ "\"tab_normal_icons\":\"tab1_normal,tab2_normal,tab3_normal,tab4_normal\","
			+ "\"tab_focused_icons\":\"tab1_focused,tab2_focused,tab3_focused,tab4_focused\"}";

	/** Lets the clock run, then starts the StubActivity that the given activity asked for. */
	static StubActivity next(Activity from, long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when from started nothing.
		assertNotNull(intent);
		return Robolectric.buildActivity(StubActivity.class, intent).setup().get();
	}

	static StubActivity open(String page, String params) {
		return Robolectric.buildActivity(StubActivity.class, StubActivity.buildIntent(page, false, params)).setup().get();
	}

	/** The activity stack is static: empty it after each test. */
	static void clearStack() {
		while (ActivityStack.getInstance().count() > 0) {
			// Removes index 0 until empty; the loop ends only because each removal lowers count.
			ActivityStack.getInstance().removeActivity(ActivityStack.getInstance().getActivity(0));
		}
	}
}
