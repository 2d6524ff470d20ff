/*
 * Volley error callback for the gender save request that GenderFragment queues, holding a
 * reference to that fragment.
 */
package com.garravik.biz.page;

class GenderSaveErrorListener implements com.android.volley.Response.ErrorListener{
	
	final GenderFragment genderFragment;
	
	GenderSaveErrorListener(GenderFragment fragment){
		
		this.genderFragment=fragment;
		
	}
	

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
	}
	
	

}
