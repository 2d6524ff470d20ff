package com.garravik.biz.page;

import com.android.volley.x;

class DeleteResponseListener implements x {

	final ItemListPage page;

	DeleteResponseListener(ItemListPage page) {
		this.page = page;
	}

	@Override
	public void a(Object arg0) {
		onDeleted((String)arg0);
	}

	public void onDeleted(String resStr)
	{   
		 // Delete responses go straight to the page's handler.
		 page.handleDeleteResponse(resStr);
	}  
	

}
