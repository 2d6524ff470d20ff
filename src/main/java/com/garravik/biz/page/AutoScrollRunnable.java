package com.garravik.biz.page;

/**
 * Endless loop that posts the current index to the UI handler and then advances it; it never
 * exits.
 */
class AutoScrollRunnable implements Runnable {
	final ArticleListFragment fragment;

	AutoScrollRunnable(ArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		while (true) {
			if (this.fragment.autoScroll) {
				this.fragment.pageHandler.sendEmptyMessage(this.fragment.currentIndex.get());
				ArticleListFragment.doAdvanceBanner(this.fragment, this.fragment.pointImages);
			}
		}
	}

}
