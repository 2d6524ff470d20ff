/*
 * Caches the views of one comment row for GoodsCommentAdapter: the round avatar, nickname, text,
 * time, rating bar, and four picture views inside their shared layout.
 */
package com.garravik.biz.page.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.garravik.commonui.widget.CircleImageView;

class CommentViewHolder {
	final GoodsCommentAdapter owner;

	CircleImageView avatarView;

	/** 昵称 */
	TextView nameView;

	/** 评论内容 */
	TextView contentView;

	/** 图片 */
	ImageView pic1View, pic2View, pic3View, pic4View;

	/** 容纳图片的布局 */
	LinearLayout picsLayout;

	/** 评论时间 */
	TextView timeView;

	/** 评分星级 */
	RatingBar ratingBar;

	CommentViewHolder(GoodsCommentAdapter owner) {
		this.owner = owner;
	}
}
