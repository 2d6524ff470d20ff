/*
 * Shared Volley error callback for the category and goods requests; it takes no action, so the
 * shown lists stay as they were.
 */
package com.garravik.biz.page;

class ErrorResponseListener implements com.android.volley.Response.ErrorListener {
    final ProductCategoryFragment fragment;

    ErrorResponseListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

    }
}
