/*
 * Feeds the gesture layout twelve touch events, a down, ten moves of 10 px and an up, on an
 * activity built by Robolectric. It then checks that the listener hears exactly one direction,
 * RIGHT.
 */
package com.garravik.commonui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A horizontal swipe on the gesture layout, as a finger gives it: many small moves. */
@RunWith(RobolectricTestRunner.class)
public class GestureRelativeLayoutTest {

	@Test
	public void aSwipeOfSmallMovesIsToldOnce() {
		GestureRelativeLayout layout = new GestureRelativeLayout(Robolectric.buildActivity(Activity.class).setup().get());
		final List<SwipeDirection> told = new ArrayList<SwipeDirection>();
		layout.setOnGestureChangedListener(new OnGestureChangedListener() {
			public boolean onGestureChanged(SwipeDirection direction) {
				told.add(direction);
				return true;
			}
		});
		// 10 px every 10 ms, from x 100 to 200
		for (int i = 0; i <= 11; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Event i comes at i*10 ms and x is capped at i=10, so the move at i=10 and the up at
			// i=11 both sit at x 200. That gives 100 px of travel over 110 ms.
			layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, 100 + Math.min(i, 10) * 10, 50, 0));
		}
		assertEquals("[RIGHT]", told.toString());
	}
}
