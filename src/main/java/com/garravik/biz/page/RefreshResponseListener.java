/*
 * Volley success listener for a pull-to-refresh request on ArticleDetailFragment. It ends the
 * pull-to-refresh state, then hands the response text to handleCommentListResult with
 * SortOrder.DOWN.
 */
package com.garravik.biz.page;

/**
 * 内容刷新解析
 */
class RefreshResponseListener implements com.android.volley.Response.Listener {
    final ArticleDetailFragment ArticleDetailFragment;

    RefreshResponseListener(ArticleDetailFragment ArticleDetailFragment) {
        this.ArticleDetailFragment = ArticleDetailFragment;
    }

    @Override
    public void onResponse(Object response) {
        // A response that is not a String throws ClassCastException before the refresh view is
        // reset.
        onRefreshResponse((String) response);
    }

    public void onRefreshResponse(String text) {
        // 完成下拉刷新
        if (null != ArticleDetailFragment.pullRefreshView) {
            ArticleDetailFragment.pullRefreshView.onRefreshComplete();
        }
        ArticleDetailFragment.handleCommentListResult(text, SortOrder.DOWN);
    }

}
