/*
 * Volley success listener that casts the reply to a String and passes it to the fragment's delete
 * handler, ignoring the returned flag.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class DeleteResponseListener implements Response.Listener {

	final PushNewsFragment page;

	DeleteResponseListener(PushNewsFragment page) {
		this.page = page;
	}

	@Override
	public void onResponse(Object arg0) {
		onDeleted((String)arg0);
	}

	public void onDeleted(String resStr)
	{   
		 page.handleDeleteResponse(resStr);
	}  
	

}
