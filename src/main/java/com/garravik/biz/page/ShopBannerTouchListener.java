/*
 * Pauses banner auto scrolling while a finger is down or moving on the pager and resumes it on
 * release or any other action.
 */
package com.garravik.biz.page;

import android.view.MotionEvent;
import android.view.View;

class ShopBannerTouchListener implements View.OnTouchListener {
	final ShoppingPageFragment fragment;

	ShopBannerTouchListener(ShoppingPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			fragment.autoScroll = false;
			break;
		case MotionEvent.ACTION_UP:
			fragment.autoScroll = true;
			break;
		default:
			fragment.autoScroll = true;
			break;
		}

		// Returning false leaves the event unconsumed, so the pager still handles the swipe.
		return false;
	}
}
