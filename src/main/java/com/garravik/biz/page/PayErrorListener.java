/*
 * Volley error callback for an order page's pay request; its body is empty, so the error is
 * dropped here.
 */
package com.garravik.biz.page;

class PayErrorListener implements com.android.volley.Response.ErrorListener {
    final OrderPayPage host;

    PayErrorListener(OrderPayPage orderPayPage) {
        this.host = orderPayPage;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }

}
