package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Volley listener for pull-down refreshes; it ends the refresh spinner and hands the body on.
 */
class RefreshResponseListener2
  implements Response.Listener
{
  final TalkFragment fragment;

  RefreshResponseListener2(TalkFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Object json)
  {
    onRefreshResponse((String)json);
  }

  public void onRefreshResponse(String response)
  {
    // The list view may be null if the fragment's view was torn down before the response arrived.
    if (this.fragment.listView != null)
      this.fragment.listView.onRefreshComplete();
    // SortOrder.UP marks this result as a fresh first page rather than an appended one.
    this.fragment.handleTalkListResult(response, SortOrder.UP);
  }
}
