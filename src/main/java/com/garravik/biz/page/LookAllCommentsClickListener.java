/*
 * Opens the article detail page for a tapped row, passing the position, the article id and the
 * item itself; clicks on views without a holder tag are ignored.
 */
package com.garravik.biz.page;

import android.os.Bundle;
import android.view.View;

import com.garravik.biz.db.orm.ArticleInfo;

class LookAllCommentsClickListener
  implements View.OnClickListener
{
  final ArticleListAdapter adapter;

  LookAllCommentsClickListener(ArticleListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    int i = -1;
    Object tag = view.getTag();
    if ((tag instanceof ArticleViewHolder))
      i = ((ArticleViewHolder)tag).position;
    if (i != -1)
    {
      ArticleInfo info = (ArticleInfo)this.adapter.getItem(i);
      Bundle bundle = new Bundle();
      bundle.putInt("index", i);
      bundle.putLong("articalId", info.getArticleId());
      bundle.putParcelable("articleinfo", info);
      this.adapter.fragment.openPage("article_detail", bundle, true);
    }
  }
}
