/*
 * Pushes two created activities onto a fresh ActivityStack and checks the stack's order: the
 * newest is on top and index 0 holds the oldest. It also checks that removal shrinks the count and
 * moves the top back.
 */
package com.garravik.core.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

	@Test
	public void topIsTheNewestAndRemovedOnesLeave() {
		ActivityStack stack = new ActivityStack();
		Activity first = Robolectric.buildActivity(Activity.class).create().get();
		Activity second = Robolectric.buildActivity(Activity.class).create().get();
		stack.pushActivity(first);
		stack.pushActivity(second);
		assertSame(second, stack.getTopActivity());
		assertSame(first, stack.getActivity(0));
		// Index 2 is one past the last of the two entries, and it gives null rather than an
		// exception.
		assertNull(stack.getActivity(2));
		stack.removeActivity(second);
		assertSame(first, stack.getTopActivity());
		assertEquals(1, stack.count());
	}
}
