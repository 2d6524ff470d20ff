package com.garravik.biz.page.swpiedelete;

import com.garravik.biz.page.customview.SlideView;

/**
 * Keeps the one message row that is slid open, so that scrolling the list can close it.
 */
public class SwipeManager {

	private static final SwipeManager instance = new SwipeManager();

	private SlideView currentLayout;

	public static SwipeManager getInstance() {
		return instance;
	}

	public void setCurrentLayout(SlideView layout) {
		// Opening a second row closes the first; the same row passed again stays open.
		if (currentLayout != null && currentLayout != layout) {
			currentLayout.reset();
		}
		currentLayout = layout;
	}

	public void closeCurrentLayout() {
		// Does nothing when no row is open.
		if (currentLayout != null) {
			currentLayout.reset();
			currentLayout = null;
		}
	}
}
