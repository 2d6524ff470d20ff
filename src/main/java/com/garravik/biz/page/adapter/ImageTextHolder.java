/*
 * Row view holder with title, subtitle and an image, tied to its MemberAdapter.
 */
package com.garravik.biz.page.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder {
	final MemberAdapter owner;
	
	TextView title, subtitle;
	ImageView image;

	ImageTextHolder(MemberAdapter member) {
		owner = member;
	}

}
