/*
 * List adapter that keeps its own copy of message items and draws each one inside a SlideView that
 * wraps the inflated row layout. setItems replaces the copy and invalidates the list. getView
 * reuses recycled rows through a holder kept in the view's tag, links each item to the row showing
 * it, and fills the date, title and detail fields.
 */
package com.garravik.biz.page;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garravik.biz.page.customview.SlideView;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

class NewsAdapter extends BaseAdapter {

	final PushNewsFragment fragment;
	/**
	 * This list is separate from the caller's, so later changes to the caller's list only show
	 * after another setItems call.
	 */
	private List items = new ArrayList();

	NewsAdapter(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

	public void setItems(List items) {

		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
		}
		notifyDataSetInvalidated();
	}

	@Override
	public int getCount() {

		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SlideView slideView = (SlideView) convertView;
		TextViewHolder holder = null;

		// A new row is built only when there is nothing to recycle; the holder caches the text
		// views so later binds skip the lookups.
		if (slideView == null) {

			holder = new TextViewHolder(this);

			View itemView = LayoutInflater.from(fragment.getActivity()).inflate(
					ResourceIds.getLayoutId("pushlist_item"), null);
			slideView = new SlideView(fragment.getActivity());
			slideView.setContentView(itemView);

			holder.deleteView = (TextView) slideView
					.findViewById(ResourceIds.getViewId("delete"));
			holder.titleView = (TextView) slideView
					.findViewById(ResourceIds
							.getViewId("tv_pushnewslistitem_title"));
			holder.detailView = (TextView) slideView
					.findViewById(ResourceIds
							.getViewId("tv_pushnewslistitem_detail"));
			holder.dayView = (TextView) slideView
					.findViewById(ResourceIds
							.getViewId("tv_pushnewslistitem_day"));
			holder.yearMonthView = (TextView) slideView
					.findViewById(ResourceIds
							.getViewId("tv_pushnewslistitem_yearandmonth"));
			slideView.setTag(holder);
		} else {
			holder = (TextViewHolder) slideView.getTag();
		}
		NewsItem item = (NewsItem) items.get(position);

		if (item != null) {
			// The item keeps a reference to the row currently showing it, and reset runs on every
			// bind, including binds of recycled rows.
			item.slideView = slideView;
			item.slideView.reset();
			String createTime = item.createTime;
			// For a createTime shaped like "yyyy-MM-dd ...", characters 2–3 and 5–6 give "yy年MM",
			// and the day is the two characters after the last '-', "dd".
			String date = createTime.substring(2, 4) + "年"
					+ createTime.substring(5, 7);

			int beginIndex = createTime.lastIndexOf("-");
			String day = createTime.substring(beginIndex + 1, beginIndex + 3);

			holder.dayView.setText(day);
			holder.yearMonthView.setText(date);
			holder.detailView.setText(item.content);
			holder.titleView.setText(item.title);

		}
		// onclick
		holder.deleteView.setOnClickListener(new DeleteMessageClickListener(this));
		return slideView;
	}

}
