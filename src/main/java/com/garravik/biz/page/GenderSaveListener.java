/*
 * Volley success callback for the gender save request; it casts the body to String and passes it
 * to GenderFragment.handleSaveResponse.
 */
package com.garravik.biz.page;

class GenderSaveListener implements com.android.volley.Response.Listener{

	final GenderFragment genderFragment;
	
	GenderSaveListener(GenderFragment fragment){
		this.genderFragment=fragment;
		
		
		
	}
	
	@Override
	public void onResponse(Object response) {
		this.handleResponse((String) response);
	}
	
	public void handleResponse(String response){
		this.genderFragment.handleSaveResponse(response);
	}

}
