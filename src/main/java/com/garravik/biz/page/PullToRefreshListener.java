/*
 * Turns pull gestures on the goods scroll view into goods requests that keep the fragment's
 * current type, child type and sort.
 */
package com.garravik.biz.page;

import android.widget.ScrollView;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ScrollView> {
    final ProductCategoryFragment fragment;

    PullToRefreshListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The pull is ended before each request. Pull-down always reloads page 0.
     */
    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        ListUtils.stopRefresh(fragment.refreshScrollView);
        fragment.requestGoodsPage(fragment.typeId, fragment.childTypeId, fragment.sortOrder,
                0, fragment.firstPageListener);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ScrollView> refreshView) {
        ListUtils.stopRefresh(fragment.refreshScrollView);
        // Pull-up asks for the page after pageIndex, but pageIndex only advances in parseGoodsList
        // when that page comes back non-empty. So with pageIndex 2 this requests page 3, and after
        // an empty reply the next pull requests page 3 again.
        fragment.requestGoodsPage(fragment.typeId, fragment.childTypeId, fragment.sortOrder,
                fragment.pageIndex + 1, fragment.nextPageListener);
    }

}
