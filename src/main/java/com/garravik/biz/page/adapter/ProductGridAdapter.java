/*
 * Shows CartItemBean products in a grid. setItems replaces the adapter's own copy and invalidates
 * the grid, and appendItems adds to the end. getView reuses a ProductGridHolder cached in the
 * cell's tag to fill in the image, title, buyer count and price.
 */
package com.garravik.biz.page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garravik.biz.db.orm.CartItemBean;
import com.garravik.biz.util.PriceFormatter;
import com.garravik.core.resource.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ProductGridAdapter extends BaseAdapter {
	private List items = new ArrayList();
	private Context context;
	private ImageLoader imageLoader;

	public ProductGridAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	public CartItemBean getProductAt(int position) {
		return (CartItemBean) items.get(position);
	}

	public void setItems(List items) {
		// Null keeps the current items, but an empty list clears them, unlike
		// CategoryGridAdapter.setItems.
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
		notifyDataSetInvalidated();
	}

	public void appendItems(List items) {
		if (items != null) {
			this.items.addAll(items);
			// A null list changes nothing and triggers no redraw; otherwise the grid is told the
			// data changed, whereas setItems invalidates it.
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getProductAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductGridHolder holder;
		if (convertView == null) {
			holder = new ProductGridHolder(this);
			convertView = View.inflate(context, ResourceIds.getLayoutId("shopping_product_gridview_item"), null);
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prd_name"));
			holder.priceView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prd_price"));
			holder.peopleView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_prd_people"));
			holder.iconView = (ImageView) convertView.findViewById(ResourceIds.getViewId("img_icon"));
			convertView.setTag(holder);
		} else {
			holder = (ProductGridHolder) convertView.getTag();
		}
		CartItemBean item = (CartItemBean) items.get(position);
		imageLoader.displayImage(item.getSpec().getSpecName(), holder.iconView);
		holder.nameView.setText(item.getTitle());
		// A quantity above 0 shows a buyer count, for example 12 gives "12人付款"; 0 or less shows
		// "新品上市" instead.
		if (item.getQuantity() > 0) {
			holder.peopleView.setText(item.getQuantity() + "人付款");
		} else {
			holder.peopleView.setText("新品上市");
		}
		// Price text is the yuan sign followed by the value from PriceFormatter.format.
		holder.priceView.setText("￥" + PriceFormatter.format(item.getPrice()));
		return convertView;
	}

}
