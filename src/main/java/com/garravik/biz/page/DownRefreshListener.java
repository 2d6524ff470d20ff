/*
 * Handles replies to first-page goods requests. It ends any pull-to-refresh animation still
 * showing, then calls parseGoodsList with DOWN, which replaces the grid and resets pageIndex to 0.
 */
package com.garravik.biz.page;

class DownRefreshListener implements com.android.volley.Response.Listener {
    final ProductCategoryFragment fragment;

    DownRefreshListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(Object o) {
        onDownRefresh((String) o);
    }

    public void onDownRefresh(String response) {
        if (fragment.refreshScrollView != null) {
            fragment.refreshScrollView.onRefreshComplete();
        }
        fragment.parseGoodsList(response, GoodsRefreshDirection.DOWN);
    }
}
