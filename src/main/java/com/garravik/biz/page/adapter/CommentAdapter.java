/*
 * Feeds a list widget with rows built from BannerBean objects. The owner replaces or extends the
 * backing list through setComments and appendComments. getView inflates a row or reuses one, fills
 * three text views and hands the picture URL to the shared ImageLoader. Row child views are kept
 * in a CommentViewHolder2 stored as the row's tag, so recycled rows skip the lookups.
 */
package com.garravik.biz.page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.db.orm.BannerBean;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw list of BannerBean; getComment and getView cast each entry, so any other type added here
	 * fails only when it is displayed.
	 */
	private List items = new ArrayList();
	private ImageLoader imageLoader;

	public CommentAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	public BannerBean getComment(int location) {
		return (BannerBean) items.get(location);
	}

	/**
	 * A null or empty list leaves the current rows in place, yet observers are still told the data
	 * is invalidated.
	 */
	public void setComments(List data) {
		if (data != null && data.size() > 0) {
			items.clear();
			items.addAll(data);
		}
		notifyDataSetInvalidated();
	}

	public void appendComments(List data) {
		if (data != null && data.size() > 0) {
			items.addAll(data);
		}
		notifyDataSetInvalidated();

	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getComment(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		BannerBean comment = (BannerBean) items.get(position);

		CommentViewHolder2 holder = null;

		if (convertView == null) {
			// Only a freshly inflated row looks up its child views; the holder set as its tag lets
			// a recycled row reuse them.
			holder = new CommentViewHolder2();
			convertView = View.inflate(context, ResourceIds
					.getLayoutId("informa_item_comment"), null);

			holder.headerImage = (ImageView) convertView
					.findViewById(ResourceIds.getViewId("img_header"));
			holder.nameView = (TextView) convertView
					.findViewById(ResourceIds.getViewId("tv_name"));
			holder.dateView = (TextView) convertView
					.findViewById(ResourceIds.getViewId("tv_date"));
			holder.detailView = (TextView) convertView
					.findViewById(ResourceIds.getViewId("tv_detail"));
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder2) convertView.getTag();
		}

		holder.dateView.setText(comment.getTarget());
		holder.detailView.setText(comment.getLink());
		holder.nameView.setText(comment.getName());
		// getPic() must not return null, as its URL is read directly; the image then loads
		// asynchronously through the ImageLoader singleton.
		imageLoader.displayImage(comment.getPic().getPicUrl(), holder.headerImage);
		return convertView;
	}

}
