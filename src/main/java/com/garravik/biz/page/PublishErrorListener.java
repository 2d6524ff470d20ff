package com.garravik.biz.page;

/**
 * Network errors are ignored here: the progress layout stays visible and no message is shown.
 */
class PublishErrorListener implements com.android.volley.Response.ErrorListener
{
    final TalkPublishFragment fragment;
    
    PublishErrorListener(final TalkPublishFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(final com.android.volley.VolleyError ac) {
    }
}
