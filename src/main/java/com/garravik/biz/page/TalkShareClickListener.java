/*
 * Handles taps on a row's share icon by showing a toast of "iv_share" followed by the row
 * position, for example "iv_share4".
 */
package com.garravik.biz.page;

import android.view.View;

import com.garravik.core.util.ToastUtils;

class TalkShareClickListener
  implements View.OnClickListener
{
  final ArticleListAdapter adapter;

  TalkShareClickListener(ArticleListAdapter adapter)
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
      ToastUtils.show(this.adapter.context, "iv_share" + i);
  }
}
