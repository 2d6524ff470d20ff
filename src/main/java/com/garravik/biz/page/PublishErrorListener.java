package com.garravik.biz.page;

import android.view.View;

import com.garravik.biz.config.AppConfig;
import com.garravik.core.util.ToastUtils;

/**
 * A failed upload or submit hides the progress layout and tells the user, who can save again.
 */
class PublishErrorListener implements com.android.volley.Response.ErrorListener
{
    final TalkPublishFragment fragment;
    
    PublishErrorListener(final TalkPublishFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(final com.android.volley.VolleyError ac) {
        this.fragment.progressLayout.setVisibility(View.GONE);
        ToastUtils.show(this.fragment.getActivity(), AppConfig.networkErrorMessage);
    }
}
