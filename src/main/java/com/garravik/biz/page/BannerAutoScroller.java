package com.garravik.biz.page;

class BannerAutoScroller implements Runnable {
	final ShoppingPageFragment fragment;

	BannerAutoScroller(ShoppingPageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		// Loops until the page is closed; while autoScroll is false it checks again every 2 seconds,
		// the banner interval.
		while (!fragment.isPageClosed()) {
			if (fragment.autoScroll) {
				// Shows the current index first, then advances it, so the pager starts at page 0.
				fragment.pageHandler.sendEmptyMessage(fragment.currentIndex
						.get());
				fragment.advanceBannerIndex(fragment.pointViews);
			} else {
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
