/*
 * Receives request failures for a HomeFragment and does nothing with them: no state changes and
 * nothing is shown.
 */
package com.garravik.biz.page;

class ReplyErrorListener implements com.android.volley.Response.ErrorListener
{
    final HomeFragment page;
    
    ReplyErrorListener(final HomeFragment page) {
        this.page = page;
    }
    
    @Override
    public void onErrorResponse(final com.android.volley.VolleyError error) {
    }
}
