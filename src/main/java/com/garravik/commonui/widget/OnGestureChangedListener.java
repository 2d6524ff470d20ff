package com.garravik.commonui.widget;

/** Told of a horizontal swipe on GestureRelativeLayout; returns true when it takes the swipe. */
public interface OnGestureChangedListener {
	boolean onGestureChanged(SwipeDirection direction);
}
