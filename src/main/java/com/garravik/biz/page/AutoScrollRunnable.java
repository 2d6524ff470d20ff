package com.garravik.biz.page;

/**
 * Loop that posts the current index to the UI handler and then advances it, until the page is
 * closed.
 */
class AutoScrollRunnable implements Runnable {
	final ArticleListFragment fragment;

	AutoScrollRunnable(ArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (!this.fragment.isPageClosed()) {
			if (this.fragment.autoScroll) {
				this.fragment.pageHandler.sendEmptyMessage(this.fragment.currentIndex.get());
				ArticleListFragment.doAdvanceBanner(this.fragment, this.fragment.pointImages);
			} else {
				// paused by a finger on the banner: look again after the banner interval, as the
				// shop banner does
				try {
					Thread.sleep(2000);
				} catch (InterruptedException e) {
				}
			}
		}
	}

}
