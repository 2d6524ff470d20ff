package com.garravik.biz.page;

/**
 * Error callback for the request; errors are ignored, so nothing is retried or shown.
 */
class VolleyErrorListener implements com.android.volley.w {
    final HomeFragment HomeFragment ;

    VolleyErrorListener(HomeFragment HomeFragment){
        this.HomeFragment = HomeFragment ;
    }

    @Override
    public void a(com.android.volley.ac volleyError) {
        // 请求失败时不做处理
    }
}
