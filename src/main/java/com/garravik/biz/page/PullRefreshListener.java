package com.garravik.biz.page;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down asks for page 0; pull up asks for the page after pageIndex.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final ArticleListFragment fragment;

	PullRefreshListener(ArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		ArticleListFragment.doRequestArticles(this.fragment, fragment.refreshDownListener, 0);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// pageIndex only moves once the reply is parsed, so two quick pull-ups request the same
		// page.
		ArticleListFragment.doRequestArticles(this.fragment, fragment.refreshUpListener, fragment.pageIndex + 1);
	}
}
