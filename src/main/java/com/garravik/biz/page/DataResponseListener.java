package com.garravik.biz.page;

class DataResponseListener implements com.android.volley.x {

    /**
     * Casts the response to String and passes it to handleDataResponse.
     */
    DataResponseListener(HomeFragment HomeFragment ){
        this.HomeFragment = HomeFragment ;
    }

    @Override
    public void a(Object response) {
        handleData((String) response);
    }

    public void handleData(String response){
        HomeFragment.handleDataResponse(response) ;
    }

    final HomeFragment HomeFragment;
}
