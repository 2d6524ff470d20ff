/*
 * Turns pull gestures on MemberCenterCouponPage's list into page requests for the current
 * statusIndex, after ListUtils.stopRefresh: pull-down reloads page 0 with downPageSize, and
 * pull-up asks for pageIndex + 1 with upPageSize, e.g. page 3 when pageIndex is 2.
 */
package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class CouponRefreshListener implements OnRefreshListener2 {

		final MemberCenterCouponPage fragment;

		CouponRefreshListener(MemberCenterCouponPage fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			ListUtils.stopRefresh(fragment.refreshView);
			fragment.requestPage(fragment.statusIndex, 0, fragment.downPageSize);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			ListUtils.stopRefresh(fragment.refreshView);
			fragment.requestPage(fragment.statusIndex, fragment.pageIndex + 1, fragment.upPageSize);
		}

	}
