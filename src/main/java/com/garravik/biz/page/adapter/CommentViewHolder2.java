/*
 * Holds the four child views of one comment row, kept as its tag.
 */
package com.garravik.biz.page.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder2 {
	ImageView headerImage;
	TextView nameView;
	TextView dateView;
	TextView detailView;
}
