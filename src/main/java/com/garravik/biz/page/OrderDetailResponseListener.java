/*
 * Volley success callback for the order-detail request: it casts the response to a String and
 * passes it to the fragment's parseOrderDetail for display.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class OrderDetailResponseListener implements Response.Listener {

    final OrderDetailFragment fragment;

    OrderDetailResponseListener(OrderDetailFragment orderDetailFragment)
    {
        fragment = orderDetailFragment;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String)obj);
    }

    public void handleResponse(String s) {
        fragment.parseOrderDetail(s);
    }
}
