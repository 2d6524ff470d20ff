/*
 * Watches touch events passing through this layout and reports near-horizontal swipes to a
 * listener, which may claim the gesture. Both onInterceptTouchEvent and onTouchEvent hand each
 * event to trackGesture, which feeds a velocity tracker and keeps the ACTION_DOWN position, then
 * asks detectSwipe whether travel and speed since that down form a swipe. A swipe the listener
 * handles makes the layout intercept or consume the event; otherwise normal dispatch goes on, with
 * interception also withheld after a child requests it.
 */
package com.garravik.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

public class GestureRelativeLayout extends RelativeLayout {

	/**
	 * When true, neither touch callback tracks gestures.
	 */
	private boolean gestureSkipped;
	private OnGestureChangedListener gestureListener;

	private int touchSlop;
	private int minFlingVelocity;
	private float maxFlingVelocity;
	private VelocityTracker velocityTracker;
	private MotionEvent lastEvent;

	private float downX;
	private float downY;

	/**
	 * Accepted angle of the velocity from the horizontal, in radians: 0 to 30 degrees.
	 */
	private double minAngle = Math.toRadians(0);
	private double maxAngle = Math.toRadians(30);

	private boolean disallowIntercept;

	public GestureRelativeLayout(Context context) {
		super(context);
		initConfig();
	}

	public GestureRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initConfig();
	}

	public GestureRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initConfig();
	}

	private GestureResult detectSwipe(float initX, float initY, float endX, float endY, float velocityX, float velocityY) {
		float vertical = Math.abs(velocityY);
		float horizontal = Math.abs(velocityX);
		GestureResult result = new GestureResult();
		// Needs at least touchSlop pixels of horizontal travel from the down point and a
		// horizontal speed of at least the platform minimum fling velocity.
		if (Math.abs(endX - initX) >= touchSlop && horizontal >= minFlingVelocity) {
			// The angle is atan(|vy|/|vx|): for vx 1000 and vy 500 px/s it is about 26.6 degrees
			// and accepted, while vy 700 gives about 35 degrees and is rejected.
			double ang = Math.atan(vertical / horizontal);
			Math.toDegrees(ang);
			if (ang < minAngle || ang > maxAngle) {
				// outside the angle range: not treated as a horizontal swipe
			} else {
				// Travel past touchSlop to the left is LEFT and to the right is RIGHT; the
				// listener's return value becomes handled, so with no listener nothing is handled.
				if (initX - endX > touchSlop) {
					if (gestureListener != null) {
						result.handled = gestureListener.onGestureChanged(SwipeDirection.LEFT);
					}
				} else if (endX - initX > touchSlop) {
					if (gestureListener != null) {
						result.handled = gestureListener.onGestureChanged(SwipeDirection.RIGHT);
					}
				}
			}
		}
		return result;
	}

	private GestureResult trackGesture(MotionEvent event) {
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}
		velocityTracker.addMovement(event);
		//set pixelsPerSecond
		velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
		float swipeVelocityX = velocityTracker.getXVelocity();
		float swipeVelocityY = velocityTracker.getYVelocity();
		GestureResult result;
		// Without a stored ACTION_DOWN there is no start point, so an empty result is returned.
		if (lastEvent != null) {
			result = detectSwipe(downX, downY, event.getX(), event.getY(), swipeVelocityX, swipeVelocityY);
		} else {
			result = new GestureResult();
		}
		if (result.finished) {
			velocityTracker.recycle();
			velocityTracker = null;
		}
		// Displacement is measured from ACTION_DOWN; once a swipe is taken, the rest of the gesture
		// reports none.
		if (event.getAction() == MotionEvent.ACTION_UP || result.handled) {
			lastEvent = null;
		} else if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastEvent = event;
			downX = event.getX();
			downY = event.getY();
		}
		return result;
	}

	private void initConfig() {
		maxFlingVelocity = ViewConfiguration.get(getContext()).getScaledMaximumFlingVelocity();
		minFlingVelocity = ViewConfiguration.getMinimumFlingVelocity();
		// Fixed at 30 px, not scaled by screen density.
		touchSlop = 30;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		GestureResult result = null;
		if (!gestureSkipped) {
			result = trackGesture(event);
		}
		// A handled swipe always intercepts; otherwise a child's disallow request blocks
		// interception before the default logic is asked.
		return (result != null && result.handled) ? true : disallowIntercept ? false : super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		GestureResult result = null;
		if (!gestureSkipped) {
			result = trackGesture(event);
		}
		return (result != null && result.handled) ? true : super.onTouchEvent(event);
	}

	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// Remembered so onInterceptTouchEvent can honour it, and still passed up so ancestors stop
		// intercepting as well.
		this.disallowIntercept = disallowIntercept;
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	public void setOnGestureChangedListener(OnGestureChangedListener listener) {
		this.gestureListener = listener;
	}
}
