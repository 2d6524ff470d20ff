package com.garravik.biz.page;

class DownRefreshListener implements com.android.volley.x {
    final ProductCategoryFragment fragment;

    DownRefreshListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public void a(Object o) {
        onDownRefresh((String) o);
    }

    /**
     * The pull indicator is stopped before parsing, so it resets even when the reply fails to
     * parse.
     */
    public void onDownRefresh(String response) {
        if (fragment.refreshScrollView != null) {
            fragment.refreshScrollView.onRefreshComplete();
        }
        fragment.parseGoodsList(response, RefreshDirection2.DOWN);
    }
}
