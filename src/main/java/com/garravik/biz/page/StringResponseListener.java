package com.garravik.biz.page;

/**
 * Casts the response to String and passes it to handleStringResponse.
 */
class StringResponseListener implements com.android.volley.x {

    StringResponseListener(HomeFragment HomeFragment ){
        this.HomeFragment = HomeFragment ;
    }

    @Override
    public void a(Object ret) {
        handleResponse((String) ret);
    }

    public void handleResponse(String ret){
        HomeFragment.handleStringResponse(ret) ;
    }

    final HomeFragment HomeFragment;
}
