package com.garravik.biz.page.adapter;

import android.os.Bundle;
import android.view.View;

import com.garravik.biz.db.orm.Comment;

/** 查看评论的第3张图片 */
class CommentPicThirdListener implements View.OnClickListener {
	final CommentAdapter owner;
	private final Comment comment;

	CommentPicThirdListener(CommentAdapter owner, Comment comment) {
		this.owner = owner;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		Bundle data = new Bundle();
		data.putParcelableArrayList("picsbean", comment.getPics());
		data.putInt("location", 2);
		owner.navigator.openPage("look_comment_pic", data, false);
	}
}
