/*
 * Receives a successful Volley string response, logs it under the tag pay, and passes it unchanged
 * to the host page's showPayResult.
 */
package com.garravik.biz.page;

import android.util.Log;

class PayResponseListener implements com.android.volley.Response.Listener<String> {
    final OrderPayPage host;

    PayResponseListener(OrderPayPage orderPayPage) {
        this.host = orderPayPage;
    }

    @Override
    public void onResponse(String response) {
        Log.i("pay", response);
        host.showPayResult(response);
    }

}
