package com.garravik.biz.page;

/**
 * Network errors are ignored here: the progress layout stays visible and no message is shown.
 */
class PublishErrorListener implements com.android.volley.w
{
    final TalkPublishFragment fragment;
    
    PublishErrorListener(final TalkPublishFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void a(final com.android.volley.ac ac) {
    }
}
