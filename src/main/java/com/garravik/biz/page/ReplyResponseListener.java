/*
 * Casts each successful reply to String and passes it to onPasswordUploadResult on the
 * HomeFragment given at construction.
 */
package com.garravik.biz.page;

class ReplyResponseListener implements com.android.volley.Response.Listener
{
    final HomeFragment page;
    
    ReplyResponseListener(final HomeFragment page) {
        this.page = page;
    }
    
    @Override
    public void onResponse(final Object o) {
        this.handleUploadResult((String)o);
    }
    
    public void handleUploadResult(final String s) {
        this.page.onPasswordUploadResult(s);
    }
}
