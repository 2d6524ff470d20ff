package com.garravik.biz.page;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the detail page for the tapped row, passing the article id as a string.
 */
class ArticleListItemClickListener implements AdapterView.OnItemClickListener {
	final ArticleListFragment fragment;

	ArticleListItemClickListener(ArticleListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// The article id is sent as a string, so the page that receives it must read it with
		// getString.
		bundle.putString("article_id",
				fragment.articleAdapter.getMember(position).getImageId() + "");
		this.fragment.openPage("member_center_information_detail", bundle, false);
	}
}
