/*
 * Handles pull gestures on the detail scroll view; only pull-up does work, loading the next
 * comments page while the comments tab is the current fragment.
 */
package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class DetailRefreshListener implements OnRefreshListener2 {
	final ProductDetailFragment owner;

	DetailRefreshListener(ProductDetailFragment productdetailfragment) {
		owner = productdetailfragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The refresh indicator is stopped at once, not after the page has loaded.
		ListUtils.stopRefresh(owner.scrollView);

		if (owner.currentFragment instanceof GoodsCommentsFragment) {
			((GoodsCommentsFragment) owner.currentFragment)
					.loadPage(owner.pageNum);
			// pageNum starts at 1 and is advanced after each request, so the first pull asks for
			// page 1, the next for page 2.
			owner.pageNum++;
		}
	}
}
