/*
 * Opens the article detail page for the list row that was clicked. The row position is read from
 * the view's tag and used to fetch that article from the adapter. The position, the article id and
 * the article itself go in a bundle to the adapter's fragment.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.view.View;

import com.garravik.biz.db.orm.ArticleInfo;

class ArticleDetailClickListener implements View.OnClickListener
{
    final ArticleListAdapter adapter;
    
    ArticleDetailClickListener(final ArticleListAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onClick(final View view) {
        final Object tag = view.getTag();
        int intValue;
        if (tag instanceof ArticleViewHolder) {
            intValue = ((ArticleViewHolder)tag).position;
        }
        else {
            intValue = -1;
        }
        // A tag that is not an ArticleViewHolder gives -1, and then the click does nothing.
        if (intValue != -1) {
            final ArticleInfo article = (ArticleInfo)this.adapter.getItem(intValue);
            final Bundle bundle = new Bundle();
            bundle.putInt("index", intValue);
            bundle.putLong("articalId", article.getArticleId());
            bundle.putParcelable("articleinfo", article);
            this.adapter.fragment.openPage("article_detail", bundle, true);
        }
    }
}
