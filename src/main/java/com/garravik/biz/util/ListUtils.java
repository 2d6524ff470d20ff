package com.garravik.biz.util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Helpers for the pull-to-refresh lists.
 */
public class ListUtils {

	/**
	 * Ends the pull's refreshing state once the listener that started it has returned, so the view
	 * takes the next pull even when the reply never ends it.
	 */
	public static void stopRefresh(final PullToRefreshBase view) {
		// Posting runs the completion after the current main-thread work, including the refresh
		// listener.
		view.post(new Runnable() {
			@Override
			public void run() {
				view.onRefreshComplete();
			}
		});
	}
}
