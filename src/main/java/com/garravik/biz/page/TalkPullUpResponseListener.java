package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Volley listener for pull-up loads; it ends the refresh spinner and hands the body on.
 */
class TalkPullUpResponseListener
  implements Response.Listener
{
  final TalkFragment fragment;

  TalkPullUpResponseListener(TalkFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Object json)
  {
    // The cast assumes a String body; any other type throws ClassCastException before the spinner
    // stops.
    onRefreshResponse((String)json);
  }

  public void onRefreshResponse(String response)
  {
    // The list view may be null if the fragment's view was torn down before the response arrived.
    if (this.fragment.listView != null)
      this.fragment.listView.onRefreshComplete();
    // SortOrder.UP marks this result as an appended page rather than a fresh first one.
    this.fragment.handleTalkListResult(response, SortOrder.UP);
  }
}
