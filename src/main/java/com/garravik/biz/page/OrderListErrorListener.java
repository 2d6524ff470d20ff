package com.garravik.biz.page;

/**
 * Only ends the pull-to-refresh animation; the failure is not reported to the user.
 */
class OrderListErrorListener implements com.android.volley.w{

	
	final OrderListFragment orderFragment;
	
	OrderListErrorListener(OrderListFragment ofrag){
		this.orderFragment=ofrag;
		
	}
	@Override
	public void a(com.android.volley.ac error) {

		
		if (this.orderFragment.listView != null) {
			this.orderFragment.listView.onRefreshComplete();
		}

	
		
	}
	
	

}
