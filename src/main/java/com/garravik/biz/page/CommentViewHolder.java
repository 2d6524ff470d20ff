/*
 * Holds a comment row's avatar and two text views so CommentAdapter can reuse rows without
 * repeating lookups.
 */
package com.garravik.biz.page;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {

	ImageView avatarView;
	TextView nameView;
	TextView contentView;
	
	final CommentAdapter adapter;
	
	CommentViewHolder(final CommentAdapter a) {
		adapter = a;
	}

}
