/*
 * Turns a pull-up on the detail page's scroll view into a request for the next page of comments;
 * pulling down does nothing.
 */
package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class ArticlePullRefreshListener implements OnRefreshListener2 {
	final InformationDetailFragment page;

	ArticlePullRefreshListener(InformationDetailFragment articleDetailFragment) {
		page = articleDetailFragment;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {

	}


	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// The spinner is stopped before the request is sent. The page asked for is pageIndex + 1,
		// and pageIndex only advances when the reply is parsed: after page 0 this asks for 1, then
		// 2.
		if (page.pullRefreshScrollView != null) {
			ListUtils.stopRefresh(page.pullRefreshScrollView);
		}
		page.loadComments(page.refreshListener, page.pageIndex + 1);
	}

}
