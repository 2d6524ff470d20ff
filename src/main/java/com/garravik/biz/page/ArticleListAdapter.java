/*
 * Adapts a list of ArticleInfo items into feed rows, each with an avatar, name, text, up to six
 * pictures, a like line and a short comment preview. getView inflates or reuses a row, caches its
 * child views in an ArticleViewHolder stored as the row's tag, and records the row's position
 * there. It then fills the row through bindArticle and attaches click listeners through
 * bindClickListeners. The listeners read the holder from the clicked view's tag and use its
 * position to look the item up again through getItem. Item contents are replaced only through
 * setData.
 */
package com.garravik.biz.page;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.garravik.biz.db.orm.ArticleInfo;
import com.garravik.biz.db.orm.CommentInfo;
import com.garravik.biz.page.customview.ResourceDialog;
import com.garravik.core.resource.ResourceIds;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends BaseAdapter {

	/**
	 * Backing list of ArticleInfo objects; getItem and getView cast its entries to that type.
	 */
	private List items = new ArrayList();
	/**
	 * Used to inflate layouts and build picture views, and read by listeners for toasts and system
	 * services.
	 */
	Context context;
	/**
	 * Owning fragment; listeners use it to open pages, and showCommentDialog stores its dialog in
	 * the fragment's loadingDialog field.
	 */
	final TalkFragment fragment;

	public ArticleListAdapter(TalkFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	/**
	 * Inflates a fresh comment row with no parent each time it is called, so callers must add it
	 * to a layout themselves.
	 */
	public View createCommentView(String name, String content) {
		View view = LayoutInflater.from(this.context).inflate(
				ResourceIds.getLayoutId("lakesay_comment_item_list").intValue(), null);
		TextView nameText = (TextView) view.findViewById(ResourceIds.getViewId("article_comment_name"));
		TextView contentText = (TextView) view.findViewById(ResourceIds.getViewId("article_comment_content"));
		nameText.setText(name);
		contentText.setText(content);
		return view;
	}

	// Converts full-width characters, including the ideographic space, to their half-width forms.
	public String toHalfWidth(String text) {
		char[] chars = text.toCharArray();
		// The loop exits only through the return at the end of the array, so an empty string
		// yields an empty string.
		for (int i = 0; ; i++) {
			if (i >= chars.length)
				return new String(chars);
			if (chars[i] == 12288) {
				chars[i] = ' ';
				continue;
			}
			// Only 65281 to 65374 are shifted down by 65248; for example 65313 becomes 65 ('A'),
			// while 65280 and 65375 pass through unchanged.
			if ((chars[i] <= 65280) || (chars[i] >= 65375))
				continue;
			chars[i] = (char) (chars[i] - 65248);
		}
	}

	/**
	 * Resolves the item from the holder's position, using -1 when the view carries no holder, and
	 * opens the picture page with the article, a mode value of 2 and the tapped picture index.
	 */
	public void openPictureViewer(View view, int pictureIndex) {
		int i = -1;
		Object tag = view.getTag();
		if ((tag instanceof ArticleViewHolder))
			i = ((ArticleViewHolder) tag).position;
		if (i != -1) {
			ArticleInfo info = (ArticleInfo) getItem(i);
			Bundle bundle = new Bundle();
			bundle.putParcelable("lakeinfo", info);
			bundle.putInt("pics_look", 2);
			bundle.putInt("pic_index", pictureIndex);
			this.fragment.openPage("picture_look", bundle, true);
		}
	}

	/**
	 * Tags each clickable child with the holder so its listener can find the row's current
	 * position at click time rather than at bind time.
	 */
	public void bindClickListeners(ArticleViewHolder holder) {
		int i = 0;
		holder.replyButton.setTag(holder);
		holder.replyButton.setOnClickListener(new LookAllCommentsClickListener(this));
		holder.playIcon.setTag(holder);
		holder.playIcon.setOnClickListener(new TalkShareClickListener(this));
		holder.thumbnail.setTag(holder);
		holder.thumbnail.setOnClickListener(new CommentClickListener(this));
		holder.cover.setTag(holder);
		holder.cover.setOnClickListener(new ArticleItemClickListener(this));
		holder.detailText.setTag(holder);
		holder.detailText.setOnClickListener(new ArticleDetailClickListener(this));
		// Picture views exist only after bindArticle has filled the rows, so these loops reach
		// whatever pictures are present now; each gets its index within its own row.
		for (int j = 0; j < holder.picsRow1.getChildCount(); j++) {
			ImageView picture = (ImageView) holder.picsRow1.getChildAt(j);
			picture.setTag(holder);
			picture.setOnClickListener(new PicPreviewClickListener(this, picture, j));
		}
		for (; i < holder.picsRow2.getChildCount(); i++) {
			ImageView picture = (ImageView) holder.picsRow2.getChildAt(i);
			picture.setTag(holder);
			picture.setOnClickListener(new PicPreviewOffsetClickListener(this, picture, i));
		}
	}

	/**
	 * Builds a new dialog and stores it in the fragment's loadingDialog field, replacing any
	 * earlier one there.
	 */
	public void showCommentDialog(ArticleViewHolder holder, long articleId, ArticleInfo info) {
		this.fragment.loadingDialog = new ResourceDialog(this.fragment.getActivity(), ResourceIds.getStyleId("CustomPingLunDialog"),
				ResourceIds.getLayoutId("dialog_custom_view"));
		// Gravity value 80 is Gravity.BOTTOM, so the dialog sits at the bottom of the screen.
		this.fragment.loadingDialog.getWindow().setGravity(80);
		this.fragment.loadingDialog.show();
		Display display = this.fragment.getActivity().getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = this.fragment.loadingDialog.getWindow().getAttributes();
		// Width is set from the display after show() so the dialog spans the full screen width.
		layoutParams.width = display.getWidth();
		this.fragment.loadingDialog.getWindow().setAttributes(layoutParams);
		EditText commentEdit = (EditText) this.fragment.loadingDialog.findViewById(ResourceIds.getViewId("et_dialog"));
		Button sendButton = (Button) this.fragment.loadingDialog.findViewById(ResourceIds.getViewId("id_comment_send"));
		// The send listener receives the input field and the article id.
		sendButton.setOnClickListener(new CommentSubmitClickListener(this, commentEdit, articleId));
	}

	/**
	 * Does nothing for a null item; otherwise it sets every part of the row, then the comment
	 * preview and like line.
	 */
	public void bindArticle(ArticleViewHolder holder, ArticleInfo info) {
		if (info != null) {
			// The title value is loaded as the avatar image URL, with the bundled icon as
			// fallback.
			if ((info.getTitle() != null) && (!TextUtils.isEmpty(info.getTitle())))
				ImageLoader.getInstance().displayImage(info.getTitle(), holder.avatar);
			else
				holder.avatar.setImageResource(ResourceIds.getDrawableId("icon"));
			if (!TextUtils.isEmpty(info.getAuthor()))
				holder.nickname.setText(info.getAuthor());
			else
				holder.nickname.setText("无昵称");
			if (!TextUtils.isEmpty(info.getCover()))
				holder.detailText.setText(toHalfWidth(info.getCover()));
			// Both picture rows are cleared first so a reused row holds no pictures from its
			// earlier item.
			if ((info.getTags() != null) && (info.getTags().size() > 0)) {
				holder.picsRow1.removeAllViews();
				holder.picsRow2.removeAllViews();
				List pictureUrls = info.getTags();
				// The first three URLs go into row one and URLs four to six into row two, each as
				// a 180 by 170 view with left padding 10; with 4 URLs row one gets three and row
				// two gets one, and URLs past the sixth are not shown.
				if (pictureUrls.size() >= 1) {
					ImageView picture1 = new ImageView(this.context);
					picture1.setLayoutParams(new ViewGroup.LayoutParams(180, 170));
					picture1.setScaleType(ImageView.ScaleType.FIT_XY);
					picture1.setPadding(10, 0, 0, 0);
					ImageLoader.getInstance().displayImage((String)pictureUrls.get(0), picture1);
					holder.picsRow1.addView(picture1);
					picture1.setTag(holder);
				}
				if (pictureUrls.size() >= 2) {
					ImageView picture2 = new ImageView(this.context);
					picture2.setLayoutParams(new ViewGroup.LayoutParams(180, 170));
					picture2.setScaleType(ImageView.ScaleType.FIT_XY);
					picture2.setPadding(10, 0, 0, 0);
					ImageLoader.getInstance().displayImage((String)pictureUrls.get(1), picture2);
					holder.picsRow1.addView(picture2);
				}
				if (pictureUrls.size() >= 3) {
					ImageView picture3 = new ImageView(this.context);
					picture3.setLayoutParams(new ViewGroup.LayoutParams(180, 170));
					picture3.setScaleType(ImageView.ScaleType.FIT_XY);
					picture3.setPadding(10, 0, 0, 0);
					ImageLoader.getInstance().displayImage((String)pictureUrls.get(2), picture3);
					holder.picsRow1.addView(picture3);
				}
				if (pictureUrls.size() >= 4) {
					ImageView picture4 = new ImageView(this.context);
					picture4.setLayoutParams(new ViewGroup.LayoutParams(180, 170));
					picture4.setScaleType(ImageView.ScaleType.FIT_XY);
					picture4.setPadding(10, 0, 0, 0);
					ImageLoader.getInstance().displayImage((String)pictureUrls.get(3), picture4);
					holder.picsRow2.addView(picture4);
				}
				if (pictureUrls.size() >= 5) {
					ImageView picture5 = new ImageView(this.context);
					picture5.setLayoutParams(new ViewGroup.LayoutParams(180, 170));
					picture5.setScaleType(ImageView.ScaleType.FIT_XY);
					picture5.setPadding(10, 0, 0, 0);
					ImageLoader.getInstance().displayImage((String)pictureUrls.get(4), picture5);
					holder.picsRow2.addView(picture5);
				}
				if (pictureUrls.size() >= 6) {
					ImageView picture6 = new ImageView(this.context);
					picture6.setLayoutParams(new ViewGroup.LayoutParams(180, 170));
					picture6.setScaleType(ImageView.ScaleType.FIT_XY);
					picture6.setPadding(10, 0, 0, 0);
					ImageLoader.getInstance().displayImage((String)pictureUrls.get(5), picture6);
					holder.picsRow2.addView(picture6);
				}
			} else {
				// An item with no picture list still clears both rows.
				holder.picsRow1.removeAllViews();
				holder.picsRow2.removeAllViews();
			}
			// Only the exact string "true" selects the pressed like drawable.
			if (info.getContent().equals("true"))
				holder.cover.setImageResource(ResourceIds.getDrawableId("lakesay_zan_press"));
			else
				holder.cover.setImageResource(ResourceIds.getDrawableId("lakesay_zan2"));
			if (!TextUtils.isEmpty(info.getSource()))
				holder.timeText.setText(info.getSource());
			// Called last, after the picture and text fields are set.
			bindCommentPreview(holder, info);
			bindLikeCount(holder, info);
		}
	}

	/**
	 * A null list leaves the current items in place, yet the adapter is still invalidated.
	 */
	public void setData(List list) {
		if (list != null) {
			this.items.clear();
			// Copies the entries, so later changes to the caller's list do not reach the adapter.
			this.items.addAll(list);
		}
		notifyDataSetInvalidated();
	}

	/**
	 * An empty name value or a count of zero or less shows the zero text.
	 */
	public void bindLikeCount(ArticleViewHolder holder, ArticleInfo info) {
		if ((TextUtils.isEmpty(info.getShareUrl())) || (info.getViewCount().intValue() <= 0)) {
			holder.countText.setText("0人");
			return;
		}
		// The literal text "null" is replaced by the fixed fallback name.
		if (info.getShareUrl().equals("null")) {
			holder.countText.setText("无昵称等" + info.getViewCount() + "人");
			return;
		}
		// For name X and count 3 this yields "X等3人".
		holder.countText.setText(new StringBuilder(String.valueOf(info.getShareUrl())).append("等").append(info.getViewCount())
				.append("人").toString());
	}

	/**
	 * Rebuilds the footer from scratch and shows at most the first six comments.
	 */
	public void bindCommentPreview(ArticleViewHolder holder, ArticleInfo info) {
		List comments = info.getRelated();
		holder.footerLayout.removeAllViews();
		for (int i = 0; i < 6; i++) {
			if ((comments != null) && (comments.size() > i)) {
				CommentInfo comment = (CommentInfo) comments.get(i);
				// Passes getCreateTime as the row's name and getUserName as its content; a null
				// entry clears the rows added before it, and later entries are still added.
				if (comment != null)
					holder.footerLayout.addView(createCommentView(comment.getCreateTime(), comment.getUserName()));
				else
					holder.footerLayout.removeAllViews();
			}
		}
		// The total comes from getLikeCount; for 12 the text reads "查看12条全部评论".
		if (info.getLikeCount() != null)
			holder.replyButton.setText(String.format("查看%d条全部评论", new Object[] { info.getLikeCount() }));
		else
			holder.replyButton.setText("查看0条全部评论");
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so they change whenever the data changes.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ArticleViewHolder holder;
		ArticleInfo info = (ArticleInfo) this.items.get(position);
		// A new row is inflated only when there is no view to reuse; a reused row brings its
		// holder back from the tag.
		if (view == null) {
			holder = new ArticleViewHolder(this);
			view = LayoutInflater.from(this.context).inflate(ResourceIds.getLayoutId("lakesay_list_item").intValue(), null);
			holder.avatar = ((ImageView)view.findViewById(ResourceIds.getViewId("lakesay_list_pic")));
			holder.nickname = ((TextView)view.findViewById(ResourceIds.getViewId("lakesay_item_name")));
			holder.picture = ((ImageView)view.findViewById(ResourceIds.getViewId("lakesay_item_sex")));
			holder.detailText = ((TextView)view.findViewById(ResourceIds.getViewId("lakesay_item_detail")));
			holder.picsRow1 = ((LinearLayout)view.findViewById(ResourceIds.getViewId("lakesay_first_pics")));
			holder.picsRow2 = ((LinearLayout)view.findViewById(ResourceIds.getViewId("lakesay_second_pics")));
			holder.timeText = ((TextView)view.findViewById(ResourceIds.getViewId("lakesay_time")));
			holder.cover = ((ImageView)view.findViewById(ResourceIds.getViewId("lakesay_zan")));
			holder.thumbnail = ((ImageView)view.findViewById(ResourceIds.getViewId("lakesay_comment")));
			holder.playIcon = ((ImageView)view.findViewById(ResourceIds.getViewId("lakesay_share")));
			holder.countText = ((TextView)view.findViewById(ResourceIds.getViewId("lakesay_righttext")));
			holder.footerLayout = ((LinearLayout)view.findViewById(ResourceIds.getViewId("lakesay_layout_comment1")));
			holder.replyButton = ((Button)view.findViewById(ResourceIds.getViewId("lakesay_look_all")));
			holder.inputText = ((EditText)view.findViewById(ResourceIds.getViewId("lakesay_et")));
			holder.headerLayout = ((RelativeLayout)view.findViewById(ResourceIds.getViewId("lakesay_item_rel_pics")));
			view.setTag(holder);
		} else {
			holder = (ArticleViewHolder) view.getTag();
		}
		// Updated on every bind because a reused row may now show a different item.
		holder.position = position;
		bindArticle(holder, info);
		// Must follow bindArticle, which creates the picture views that need listeners.
		bindClickListeners(holder);
		return view;
	}
}
