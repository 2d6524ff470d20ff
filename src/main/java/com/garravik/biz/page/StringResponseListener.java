package com.garravik.biz.page;

/**
 * Casts the response to String and passes it to onStoredPasswordResult.
 */
class StringResponseListener implements com.android.volley.Response.Listener {

    StringResponseListener(HomeFragment HomeFragment ){
        this.HomeFragment = HomeFragment ;
    }

    @Override
    public void onResponse(Object ret) {
        handleResponse((String) ret);
    }

    public void handleResponse(String ret){
        HomeFragment.onStoredPasswordResult(ret) ;
    }

    final HomeFragment HomeFragment;
}
