/*
 * Click handler for a comment's fourth picture. It puts the comment's option list under "picsbean"
 * and index 3 under "location" in a Bundle. It then asks the owning adapter's navigator to open
 * "look_comment_pic".
 */
package com.garravik.biz.page.adapter;

import android.os.Bundle;
import android.view.View;

import com.garravik.biz.db.orm.OrderItemBean;

/** 查看评论的第4张图片 */
class CommentPicFourthListener implements View.OnClickListener {
	final GoodsCommentAdapter owner;
	private final OrderItemBean comment;

	CommentPicFourthListener(GoodsCommentAdapter owner, OrderItemBean comment) {
		this.owner = owner;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		data.putParcelableArrayList("picsbean", comment.getOptions());
		data.putInt("location", 3);
		owner.navigator.openPage("look_comment_pic", data, false);
	}
}
