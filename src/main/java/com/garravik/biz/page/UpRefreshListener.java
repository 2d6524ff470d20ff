/*
 * Handles replies to next-page requests sent by a pull-up. It ends the refresh animation if the
 * scroll view exists, then calls parseGoodsList with UP, which appends the items and advances
 * pageIndex.
 */
package com.garravik.biz.page;

class UpRefreshListener implements com.android.volley.Response.Listener {
    final ProductCategoryFragment fragment;

    UpRefreshListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void onResponse(Object o) {
        onUpRefresh((String)o);
    }

    public void onUpRefresh(String response) {
        if (fragment.refreshScrollView != null) {
            fragment.refreshScrollView.onRefreshComplete();
        }
        fragment.parseGoodsList(response, GoodsRefreshDirection.UP);
    }
}
