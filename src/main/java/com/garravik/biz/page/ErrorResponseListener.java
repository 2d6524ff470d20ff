package com.garravik.biz.page;

class ErrorResponseListener implements com.android.volley.w {
    final ProductCategoryFragment fragment;

    ErrorResponseListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Errors are ignored here, so a failed request gives the user no message.
     */
    @Override
    public void a(com.android.volley.ac error) {

    }
}
