/*
 * Opens the order detail page for a tapped row, passing the order's id as a long under "order_id".
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.garravik.biz.db.orm.GoodsDetailBean;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

	final OrderListFragment orderFragment;
	
	OrderItemClickListener(OrderListFragment ofrag){
	this.orderFragment=ofrag;
	
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// List positions run one above adapter indices, so tapping the first order gives position
		// 1 and reads order 0.
		GoodsDetailBean orderInfo=this.orderFragment.adapter.getOrder(position-1);
		
		String orderId=orderInfo.getTitle();
		
		Bundle arg=new Bundle();
    	
    	arg.putLong("order_id",Long.parseLong(orderId));
    	
    	this.orderFragment.openPage("shop_order_detail", arg, true);

	}

}
