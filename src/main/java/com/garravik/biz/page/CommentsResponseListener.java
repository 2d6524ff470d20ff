/*
 * Volley success callback for the goods-comments request: it casts the response to a String and
 * hands it to the fragment's parseComments for parsing and display.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class CommentsResponseListener implements Response.Listener {

    final GoodsCommentsFragment fragment;

    CommentsResponseListener(GoodsCommentsFragment goodsCommentsFragment) {
        fragment = goodsCommentsFragment;
    }

    @Override
    public void onResponse(Object obj) {
        handleResponse((String)obj);
    }

    public void handleResponse(String s) {
        fragment.parseComments(s);
    }
}
