/*
 * Pull-to-refresh listener that stops the refresh state and then requests a page of the list.
 */
package com.garravik.biz.page;

import com.garravik.biz.util.ListUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TalkListRefreshListener
  implements PullToRefreshBase.OnRefreshListener2
{
  final TalkFragment fragment;

  TalkListRefreshListener(TalkFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onPullDownToRefresh(PullToRefreshBase refreshView)
  {
    ListUtils.stopRefresh(this.fragment.listView);
    // Pull-down loads page 0 through the first-page listener.
    this.fragment.requestTalkList(this.fragment.talkListListener, 0);
  }

  @Override
  public void onPullUpToRefresh(PullToRefreshBase refreshView)
  {
    ListUtils.stopRefresh(this.fragment.listView);
    // Pull-up asks for the page after pageIndex through the pull-up listener; with pageIndex 2 it
    // requests page 3.
    this.fragment.requestTalkList(this.fragment.pullUpListener, 1 + this.fragment.pageIndex);
  }
}
