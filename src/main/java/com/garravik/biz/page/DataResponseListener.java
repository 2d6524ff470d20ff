/*
 * Volley success listener that forwards the response text to HomeFragment.handleRegisterResponse.
 */
package com.garravik.biz.page;

class DataResponseListener implements com.android.volley.Response.Listener {

    /**
     * Casts the response to String and passes it to handleRegisterResponse.
     */
    DataResponseListener(HomeFragment HomeFragment ){
        this.HomeFragment = HomeFragment ;
    }

    @Override
    public void onResponse(Object response) {
        // A response that is not a String throws ClassCastException here.
        handleData((String) response);
    }

    public void handleData(String response){
        HomeFragment.handleRegisterResponse(response) ;
    }

    final HomeFragment HomeFragment;
}
