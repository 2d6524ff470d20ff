package com.garravik.biz.page;

import com.android.volley.Response;

/**
 * Volley listener for praise requests; passes the body to the fragment's detail handler.
 */
class SavePraiseListener
  implements Response.Listener
{
  final TalkFragment fragment;

  SavePraiseListener(TalkFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Object response)
  {
    // Assumes a String response, so only string-producing requests may use this listener.
    onPageResponse((String)response);
  }

  /**
   * The praise reply goes to TalkFragment.handleDetailResult, which does all of its parsing.
   */
  public void onPageResponse(String result)
  {
    this.fragment.handleDetailResult(result);
  }
}
