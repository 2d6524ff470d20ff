package com.garravik.commonui.widget;

/** The direction of a horizontal swipe on GestureRelativeLayout. */
public enum SwipeDirection {
	LEFT, RIGHT
}
