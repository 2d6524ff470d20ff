package com.garravik.biz.page;

/**
 * Casts the response to String and passes it to onPasswordUploadResult on the HomeFragment.
 */
class ReplyResponseListener implements com.android.volley.Response.Listener
{
    final HomeFragment handler;
    
    ReplyResponseListener(final HomeFragment handler) {
        this.handler = handler;
    }
    
    @Override
    public void onResponse(final Object o) {
        this.a((String)o);
    }
    
    public void a(final String s) {
        this.handler.onPasswordUploadResult(s);
    }
}
