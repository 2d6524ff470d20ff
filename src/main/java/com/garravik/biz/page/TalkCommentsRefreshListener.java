package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Drives comment loading for a talk detail page; both directions end the pull on the fragment's
 * list view before requesting.
 */
class TalkCommentsRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {

	/**
	 * Fragment fields are read at each pull, so pageIndex and pullRefreshView must be set before
	 * the first pull.
	 */
	final ArticleDetailFragment fragment;
	
	TalkCommentsRefreshListener(final ArticleDetailFragment f){
		fragment = f;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		ListUtils.stopRefresh(fragment.pullRefreshView);
		// Pull-down reloads from page 0 with the comment list listener.
		fragment.loadComments(fragment.commentListListener, 0);
	}

	/**
	 * Pull-up replies go to detailListener, while pull-down replies go to commentListListener.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		ListUtils.stopRefresh(fragment.pullRefreshView);
		// Pull-up asks for the page after pageIndex; pageIndex itself is not changed here.
		fragment.loadComments(fragment.detailListener, fragment.pageIndex+1);
	}

}
