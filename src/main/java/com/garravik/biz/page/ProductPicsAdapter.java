/*
 * List adapter that shows one thumbnail per product picture: each item is cast to
 * ProductBean.GoodsPics, its thumbnail URL goes to the host fragment's image loader, and rows are
 * recycled through PicViewHolder tags. The host must have set imageLoader before the list asks for
 * views.
 */
package com.garravik.biz.page;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.garravik.biz.db.orm.ProductBean;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;

class ProductPicsAdapter extends BaseAdapter {
    final ProductPicsFragment host;
    /**
     * Raw list; every element must be a ProductBean.GoodsPics or getView throws
     * ClassCastException.
     */
    ArrayList items;

    public ProductPicsAdapter(ProductPicsFragment productPicsFragment, ArrayList items) {
        this.host = productPicsFragment;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a slot rather than a picture and changes
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductBean.GoodsPics goodsPics = (ProductBean.GoodsPics) items.get(position);

        PicViewHolder holder;
        // A null convertView means there is no row to recycle: inflate one, look up the image once
        // and store the holder as its tag; otherwise reuse the stored holder.
        if (convertView == null) {
            holder = new PicViewHolder(this);
            convertView = View.inflate(host.getActivity(), ResourceIds.getLayoutId("shop_prd_pic_item"), null);
            holder.image = (ImageView) convertView.findViewById(ResourceIds.getViewId("img"));
            convertView.setTag(holder);
        } else {
            holder = (PicViewHolder) convertView.getTag();
        }

        String url;
        url = goodsPics.getThumbUrl();
        // This runs on every bind, recycled rows included, so a reused row is pointed at this
        // position's URL.
        host.imageLoader.displayImage(url, holder.image);
        return convertView;
    }

}
