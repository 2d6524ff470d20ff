/*
 * Backs a list of comment rows. setComments copies a caller's list into the adapter's own list,
 * and getView either inflates a new row or reuses a recycled one, keeping its three child views in
 * a CommentViewHolder stored as the view's tag. Each row shows an avatar taken from the
 * CommentInfo's content value, loaded through Universal Image Loader or replaced by a default
 * drawable, plus the comment's user name and create time.
 */
package com.garravik.biz.page;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.config.AppConfig;
import com.garravik.biz.db.orm.CommentInfo;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

class CommentAdapter extends BaseAdapter {

	final ArticleDetailFragment fragment;
	
	private List comments = new ArrayList();
	private Context context;
	
	public CommentAdapter(final ArticleDetailFragment f, Context context) {
		fragment = f;
		this.context = context;
	}
	
	public void setComments(List dataList){
		if(dataList != null){
			// A null list keeps the current comments, but observers are still told the data is
			// invalid.
			comments.clear();
			comments.addAll(dataList);
		}
		notifyDataSetInvalidated();
	}
	
	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are list positions, so an item's id changes when comments are inserted or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		CommentInfo comment = (CommentInfo) comments.get(position);
		if(convertView == null){
			holder = new CommentViewHolder(this);
			// The row is inflated with no parent, and the holder is attached as the tag so later
			// recycles skip the findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(ResourceIds.getLayoutId("lakesay_detail_listitem"), null);
			holder.avatarView = (ImageView) convertView.findViewById(ResourceIds.getViewId("lakesay_detail_item_pic"));
			holder.contentView = (TextView) convertView.findViewById(ResourceIds.getViewId("lakesay_comment_detail"));
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.getViewId("lakesay_detail_item_name"));
			convertView.setTag(holder);
		}else{
			holder = (CommentViewHolder) convertView.getTag();
		}
		if(comment != null){
			String url = comment.getContent();
			// an empty picture path on the server ends in "null"
			if(TextUtils.isEmpty(url) || TextUtils.equals(AppConfig.baseUrl + "/data/lakein/null", url)){
				holder.avatarView.setImageResource(ResourceIds.getDrawableId("test_touxiang"));
			}else{
				 ImageLoader.getInstance().displayImage(url, holder.avatarView);
			}
			// An empty user name or create time leaves whatever text a recycled row already shows.
			if(!TextUtils.isEmpty(comment.getUserName())){
				holder.contentView.setText(comment.getUserName());
			}
			if(!TextUtils.isEmpty(comment.getCreateTime())){
				holder.nameView.setText(comment.getCreateTime());
			}
		}
		
		return convertView;
	}

}
