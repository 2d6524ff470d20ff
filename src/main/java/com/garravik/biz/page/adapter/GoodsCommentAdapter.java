/*
 * Binds comment rows from OrderItemBean items, reusing a CommentViewHolder stored in each row's
 * tag. The bean's fields are read under other names: remark is the nick name, count the rating,
 * name the text, color the time, pic the avatar and options the picture list. showPic fills up to
 * four picture slots, and each filled slot gets a listener holding this adapter and that comment.
 */
package com.garravik.biz.page.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garravik.biz.db.orm.GoodsPicBean;
import com.garravik.biz.db.orm.OrderItemBean;
import com.garravik.biz.page.GoodsCommentsFragment;
import com.garravik.commonui.widget.CircleImageView;
import com.garravik.core.resource.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods' comments: avatar, nick name, score, text, time and up to four pictures, each of which
 * opens the picture preview. Rows are OrderItemBeans as GoodsCommentsFragment fills them.
 */
public class GoodsCommentAdapter extends BaseAdapter {
	private final Context context;
	/**
	 * Package-visible for the picture click listeners built in getView.
	 */
	final GoodsCommentsFragment navigator;
	private List items = new ArrayList();
	private final ImageLoader imageLoader = ImageLoader.getInstance();

	public GoodsCommentAdapter(Context context, GoodsCommentsFragment navigator) {
		this.context = context;
		this.navigator = navigator;
	}

	public void setData(List data) {
		// Null becomes an empty list, so getCount never sees null.
		items = data == null ? new ArrayList() : data;
		notifyDataSetChanged();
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItemBean comment = (OrderItemBean) items.get(position);
		CommentViewHolder holder;
		if (convertView == null) {
			holder = new CommentViewHolder(this);
			convertView = View.inflate(context, ResourceIds.getLayoutId("shop_prds_list_item"), null);
			holder.avatarView = (CircleImageView) convertView.findViewById(ResourceIds.getViewId("img_user_header"));
			holder.nameView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_name"));
			holder.ratingBar = (RatingBar) convertView.findViewById(ResourceIds.getViewId("rb_goods_comment"));
			holder.contentView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_comment_detail"));
			holder.picsLayout = (LinearLayout) convertView.findViewById(ResourceIds.getViewId("ll_imgs"));
			holder.pic1View = (ImageView) convertView.findViewById(ResourceIds.getViewId("img_1"));
			holder.pic2View = (ImageView) convertView.findViewById(ResourceIds.getViewId("img_2"));
			holder.pic3View = (ImageView) convertView.findViewById(ResourceIds.getViewId("img_3"));
			holder.pic4View = (ImageView) convertView.findViewById(ResourceIds.getViewId("img_4"));
			holder.timeView = (TextView) convertView.findViewById(ResourceIds.getViewId("tv_comment_time"));
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		if (comment.getPic() != null) {
			imageLoader.displayImage(comment.getPic().getThumbUrl(), holder.avatarView);
		}
		holder.nameView.setText(comment.getRemark());
		// count is passed as the rating value, e.g. 4 fills four stars.
		holder.ratingBar.setRating(comment.getCount());
		holder.contentView.setText(comment.getName());
		holder.timeView.setText(comment.getColor());

		// A null options list is treated as empty, which hides the whole picture row.
		ArrayList pics = comment.getOptions() == null ? new ArrayList() : comment.getOptions();
		holder.picsLayout.setVisibility(pics.isEmpty() ? View.GONE : View.VISIBLE);
		// Only indexes 0 to 3 are shown; a fifth picture or later never appears.
		showPic(holder.pic1View, pics, 0, new CommentPicFirstListener(this, comment));
		showPic(holder.pic2View, pics, 1, new CommentPicSecondListener(this, comment));
		showPic(holder.pic3View, pics, 2, new CommentPicThirdListener(this, comment));
		showPic(holder.pic4View, pics, 3, new CommentPicFourthListener(this, comment));
		return convertView;
	}

	/**
	 * Binds the slot at index only when pics has an element there.
	 */
	private void showPic(ImageView view, ArrayList pics, int index, View.OnClickListener listener) {
		if (index < pics.size()) {
			view.setVisibility(View.VISIBLE);
			imageLoader.displayImage(((GoodsPicBean) pics.get(index)).getThumbUrl(), view);
			view.setOnClickListener(listener);
		} else {
			// INVISIBLE keeps the slot's space, so the filled slots stay in place.
			view.setVisibility(View.INVISIBLE);
			// Clearing the listener stops a recycled view from opening the previous comment's
			// pictures.
			view.setOnClickListener(null);
		}
	}
}
