/*
 * Receives the reply to requestCategories and passes its body, cast to String, to the fragment's
 * parseCategories, which rebuilds both category lists.
 */
package com.garravik.biz.page;

class CategoryResponseListener implements com.android.volley.Response.Listener {
    final ProductCategoryFragment fragment;

    CategoryResponseListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        onCategoryResponse((String) o);
    }

    public void onCategoryResponse(String response) {
        fragment.parseCategories(response);
    }
}
