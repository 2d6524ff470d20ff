package com.garravik.biz.page.adapter;

import com.android.volley.ac;
import com.android.volley.w;

/**
 * Request errors are taken in and dropped with no user feedback.
 */
class OrderErrorListener implements w{
	final OrderListAdapter owner;
	
	OrderErrorListener(OrderListAdapter adapter) {
		this.owner = adapter;
	}
	
	@Override
	public void a(ac error) {

		
	}

}
