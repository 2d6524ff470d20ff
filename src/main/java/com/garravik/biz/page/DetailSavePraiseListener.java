package com.garravik.biz.page;

/**
 * The save-praise response is handled as a praise result of type 1 on the talk detail page.
 */
class DetailSavePraiseListener implements com.android.volley.Response.Listener<String> {
    final ArticleDetailFragment host;

    DetailSavePraiseListener(ArticleDetailFragment articleDetailFragment) {
        this.host = articleDetailFragment;
    }

    @Override
    public void onResponse(String response) {
        // The code 1 sets this apart from DetailCancelPraiseListener, which passes 2 to the same
        // handler.
        this.host.handlePraiseResult(response, 1);
    }

}
