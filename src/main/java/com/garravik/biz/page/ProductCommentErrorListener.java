/*
 * Handles failed Volley requests for ProductCommentFragment, both picture uploads and the final
 * submit, by hiding its progress overlay; no message is shown and nothing further is sent.
 */
package com.garravik.biz.page;

import android.view.View;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class ProductCommentErrorListener implements ErrorListener {

	final ProductCommentFragment fragment;

	ProductCommentErrorListener(ProductCommentFragment paramProductCommentFragment) {
		this.fragment = paramProductCommentFragment;
	}

	@Override
	public void onErrorResponse(VolleyError paramVolleyError) {
		this.fragment.progressLayout.setVisibility(View.GONE);
	}

}
