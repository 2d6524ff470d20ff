package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

class RefreshListener implements OnRefreshListener2 {

		final MemberCenterCouponPage fragment;

		RefreshListener(MemberCenterCouponPage fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			ListUtils.stopRefresh(fragment.refreshView);
			// Pull-down always asks for page 0 with downPageSize, regardless of pageIndex.
			fragment.requestPage(fragment.categoryId, 0, fragment.downPageSize);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			ListUtils.stopRefresh(fragment.refreshView);
			// Pull-up asks for the page after pageIndex; pageIndex itself is not changed here.
			fragment.requestPage(fragment.categoryId, fragment.pageIndex + 1, fragment.upPageSize);
		}

	}
