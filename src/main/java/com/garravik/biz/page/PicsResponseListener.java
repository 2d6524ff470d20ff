package com.garravik.biz.page;

/**
 * Despite the name, the response is handled as a praise result of type 1 on the article page.
 */
class PicsResponseListener implements com.android.volley.Response.Listener<String> {
    final ArticleDetailFragment host;

    PicsResponseListener(ArticleDetailFragment articleDetailFragment) {
        this.host = articleDetailFragment;
    }

    @Override
    public void onResponse(String response) {
        this.host.handlePraiseResult(response, 1);
    }

}
