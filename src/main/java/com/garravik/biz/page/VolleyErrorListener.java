/*
 * Volley error listener tied to HomeFragment; onErrorResponse reads neither the error nor the
 * fragment.
 */
package com.garravik.biz.page;

class VolleyErrorListener implements com.android.volley.Response.ErrorListener {
    final HomeFragment HomeFragment ;

    VolleyErrorListener(HomeFragment HomeFragment){
        this.HomeFragment = HomeFragment ;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // 请求失败时不做处理
    }
}
