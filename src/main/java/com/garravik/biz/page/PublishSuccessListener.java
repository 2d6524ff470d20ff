/*
 * Receives the save_talk reply, casts it to String and passes it through a static bridge to
 * TalkPublishFragment.handlePublishResponse. That method then goes back, opens login or shows the
 * server message.
 */
package com.garravik.biz.page;

class PublishSuccessListener implements com.android.volley.Response.Listener
{
    final TalkPublishFragment fragment;
    
    PublishSuccessListener(final TalkPublishFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onResponse(final Object o) {
        this.onPublished((String) o);
    }
    
    public void onPublished(final String s) {
        TalkPublishFragment.deliverPublishResponse(this.fragment, s);
    }
}
