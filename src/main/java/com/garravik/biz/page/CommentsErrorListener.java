/*
 * Volley error callback for the goods-comments request; it keeps the fragment but its body is
 * empty, so a failure leaves the list unchanged.
 */
package com.garravik.biz.page;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CommentsErrorListener implements Response.ErrorListener {

	final GoodsCommentsFragment fragment;

    CommentsErrorListener(GoodsCommentsFragment goodsCommentsFragment)
    {
        fragment = goodsCommentsFragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyerror)
    {
    }
}
