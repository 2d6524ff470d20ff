/*
 * Turns a list of ImageItemBean entries into rows with a picture and two lines of text. setMembers
 * replaces the list and appendMembers extends it. getView inflates the member row layout only for
 * a new view, keeps its child views in an ImageTextHolder tag, and binds picture URL, title and
 * caption on every call.
 */
package com.garravik.biz.page.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.db.orm.ImageItemBean;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：会员信息列表适配器<br>
 * 
 */
public class MemberAdapter extends BaseAdapter {
	private Context context;
	private List items = new ArrayList();;
	private ImageLoader imageLoader;

	public MemberAdapter(Context context) {
		this.context = context;
		imageLoader = ImageLoader.getInstance();
	}

	public ImageItemBean getMember(int location) {
		return (ImageItemBean) items.get(location);
	}

	/**
	 * An empty list clears the rows here; only null keeps them, and invalidation is sent either
	 * way.
	 */
	public void setMembers(List data) {
		if (data != null) {
			items.clear();
			items.addAll(data);
		}
		notifyDataSetInvalidated();
	}

	/**
	 * Observers are notified only when something was appended; a null list changes nothing and
	 * sends nothing.
	 */
	public void appendMembers(List data) {
		if (data != null) {
			items.addAll(data);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getMember(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ImageItemBean member = (ImageItemBean) items.get(position);
		ImageTextHolder holder = null;

		if (convertView == null) {
			holder = new ImageTextHolder(this);
			convertView = LayoutInflater
					.from(context)
					.inflate(
							ResourceIds.getLayoutId(
									"member_information_item_list_item")
									.intValue(), null);
			holder.image = (ImageView) convertView.findViewById(ResourceIds
					.getViewId("iv_ask_list_item"));
			holder.subtitle = (TextView) convertView.findViewById(ResourceIds
					.getViewId("tv_asklistitem_detail"));
			holder.title = (TextView) convertView.findViewById(ResourceIds
					.getViewId("tv_asklistitem_title"));
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}
		// getPic() must be non-null; the picture loads asynchronously into the holder's image
		// view, while the title takes getImageUrl() and the subtitle the caption.
		imageLoader.displayImage(member.getPic().getPicUrl(), holder.image);
		holder.title.setText(member.getImageUrl());
		holder.subtitle.setText(member.getCaption());

		return convertView;
	}

}
