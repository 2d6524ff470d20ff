/*
 * Volley success callback for the logistics request: it casts the response to a String and passes
 * it to the fragment's parseLogistics for display.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class LogisticsResponseListener implements Response.Listener {

    final LogisticsFragment fragment;

    LogisticsResponseListener(LogisticsFragment logisticsFragment)
    {
        fragment = logisticsFragment;
    }

    @Override
    public void onResponse(Object obj)
    {
        handleResponse((String)obj);
    }

    public void handleResponse(String s)
    {
        fragment.parseLogistics(s);
    }
}
