/*
 * On a failed order list request it only ends the list's refresh state, leaving the shown orders
 * and pageIndex unchanged.
 */
package com.garravik.biz.page;

class OrderListErrorListener implements com.android.volley.Response.ErrorListener{

	
	final OrderListFragment orderFragment;
	
	OrderListErrorListener(OrderListFragment ofrag){
		this.orderFragment=ofrag;
		
	}
	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {

		
		if (this.orderFragment.listView != null) {
			this.orderFragment.listView.onRefreshComplete();
		}

	
		
	}
	
	

}
