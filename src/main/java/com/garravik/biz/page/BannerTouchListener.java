package com.garravik.biz.page;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses auto-scroll while a finger is down or moving. Any other action resumes it. Returns false
 * so the pager still gets the event.
 */
class BannerTouchListener implements View.OnTouchListener {
	final ArticleListFragment fragment;

	BannerTouchListener(ArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.fragment.autoScroll = false;
			break;
		case MotionEvent.ACTION_MOVE:
			this.fragment.autoScroll = false;
			break;
		case MotionEvent.ACTION_UP:
			this.fragment.autoScroll = true;
			break;
		default:
			this.fragment.autoScroll = true;
			break;
		}

		return false;
	}
}
