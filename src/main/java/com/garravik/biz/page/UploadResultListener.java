/*
 * Casts each upload reply to String and passes it through a static bridge to
 * TalkPublishFragment.handleUploadResponse, which moves the publish chain on to the next picture
 * slot.
 */
package com.garravik.biz.page;

class UploadResultListener implements com.android.volley.Response.Listener
{
    final TalkPublishFragment fragment;
    
    UploadResultListener(final TalkPublishFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(final Object o) {
        this.onUploadResult((String) o);
    }
    
    public void onUploadResult(final String s) {
        TalkPublishFragment.deliverUploadResponse(this.fragment, s);
    }
}
