package com.garravik.biz.page;

/**
 * 响应状态解析
 */
class StatusResponseListener implements com.android.volley.Response.Listener {

    /**
     * Casts the response to String and passes it to onPasswordStatusResult; a non-String response
     * throws.
     */
    StatusResponseListener(HomeFragment HomeFragment ){
        this.HomeFragment = HomeFragment ;
    }

    @Override
    public void onResponse(Object response) {
        handleStatus((String) response);
    }

    public void handleStatus(String response){
        HomeFragment.onPasswordStatusResult(response) ;
    }

    final HomeFragment HomeFragment;
}
