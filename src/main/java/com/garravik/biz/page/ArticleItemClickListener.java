/*
 * Loads the talk detail for the clicked row inside the current fragment rather than opening a new
 * page. The position comes from the row's ArticleViewHolder tag. The fragment records it as
 * selectedPosition before it loads by article id.
 */
package com.garravik.biz.page;

import android.view.View;

import com.garravik.biz.db.orm.ArticleInfo;

class ArticleItemClickListener implements View.OnClickListener {
    final ArticleListAdapter adapter;

    ArticleItemClickListener(final ArticleListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(final View view) {
        final Object tag = view.getTag();
        int position;
        if (tag instanceof ArticleViewHolder) {
            position = ((ArticleViewHolder)tag).position;
        }
        else {
            position = -1;
        }
        // -1 means the tag was not a holder, so nothing is selected or loaded.
        if (position != -1) {
            final ArticleInfo item = (ArticleInfo)this.adapter.getItem(position);
            this.adapter.fragment.selectedPosition = position;
            this.adapter.fragment.loadTalkDetail(item.getArticleId());
        }
    }
}
