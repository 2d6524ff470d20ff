package com.garravik.biz.page;

/**
 * Errors are ignored; the HomeFragment is never notified.
 */
class ReplyErrorListener implements com.android.volley.w
{
    final HomeFragment handler;
    
    ReplyErrorListener(final HomeFragment handler) {
        this.handler = handler;
    }
    
    @Override
    public void a(final com.android.volley.ac ac) {
    }
}
