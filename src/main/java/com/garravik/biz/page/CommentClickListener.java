/*
 * Handles a tap on a row's comment icon. It finds the row's item from the holder tag, records its
 * position in the fragment's selectedPosition, opens the comment dialog for the article id, then
 * toggles the soft keyboard.
 */
package com.garravik.biz.page;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.garravik.biz.db.orm.ArticleInfo;

class CommentClickListener
  implements View.OnClickListener
{
  final ArticleListAdapter adapter;

  CommentClickListener(ArticleListAdapter adapter)
  {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view)
  {
    Object tag = view.getTag();
    int i = -1;
    if ((tag instanceof ArticleViewHolder))
      i = ((ArticleViewHolder)tag).position;
    // Views without a holder tag leave i at -1 and the click is ignored.
    if (i != -1)
    {
      ArticleInfo info = (ArticleInfo)this.adapter.getItem(i);
      this.adapter.fragment.selectedPosition = i;
      this.adapter.showCommentDialog((ArticleViewHolder)tag, info.getArticleId().longValue(), info);
      ((InputMethodManager)this.adapter.context.getSystemService("input_method")).toggleSoftInput(2, 1);
    }
  }
}
