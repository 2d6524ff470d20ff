package com.garravik.biz.page;

/**
 * 响应状态解析
 */
class StatusResponseListener implements com.android.volley.x {

    /**
     * Casts the response to String and passes it to handleStatusResponse; a non-String response
     * throws.
     */
    StatusResponseListener(HomeFragment HomeFragment ){
        this.HomeFragment = HomeFragment ;
    }

    @Override
    public void a(Object response) {
        handleStatus((String) response);
    }

    public void handleStatus(String response){
        HomeFragment.handleStatusResponse(response) ;
    }

    final HomeFragment HomeFragment;
}
