package com.garravik.biz.page;

/**
 * Volley error listener that ignores failures, so a failed pay request shows the user nothing.
 */
class EmptyErrorListener2 implements com.android.volley.w {
    final OrderPayPage host;

    EmptyErrorListener2(OrderPayPage orderPayPage) {
        this.host = orderPayPage;
    }

    @Override
    public void a(com.android.volley.ac error) {

    }

}
