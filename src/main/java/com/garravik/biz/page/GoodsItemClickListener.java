/*
 * Opens the product detail page for a tapped grid item, passing the item's id as the string
 * argument goods_id.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
    final ProductCategoryFragment fragment;

    GoodsItemClickListener(ProductCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // parseGoodsList stores each goods_id through setCartId, so getCartId returns it; for
        // example 1024 becomes the string "1024".
        long goods_id = fragment.goodsAdapter.getProductAt(position).getCartId();
        Bundle args = new Bundle();
        args.putString("goods_id", goods_id + "");
        fragment.openPage("shop_product_detail", args,false);
    }
}
