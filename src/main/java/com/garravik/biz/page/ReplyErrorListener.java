package com.garravik.biz.page;

/**
 * Errors are ignored; the HomeFragment is never notified.
 */
class ReplyErrorListener implements com.android.volley.Response.ErrorListener
{
    final HomeFragment handler;
    
    ReplyErrorListener(final HomeFragment handler) {
        this.handler = handler;
    }
    
    @Override
    public void onErrorResponse(final com.android.volley.VolleyError ac) {
    }
}
