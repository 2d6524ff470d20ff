package com.garravik.commonui.widget;

/**
 * What GestureRelativeLayout made of a touch event: whether a swipe listener took it, and whether
 * the gesture is over.
 */
class GestureResult {
	/**
	 * Both start false: no listener took the event and the gesture is not over.
	 */
	boolean handled;
	boolean finished;
}
