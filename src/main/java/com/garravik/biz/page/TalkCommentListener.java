/*
 * Volley listener that casts each response to String and hands it to the fragment's comment result
 * handler.
 */
package com.garravik.biz.page;

import com.android.volley.Response;

class TalkCommentListener
  implements Response.Listener
{
  final TalkFragment fragment;

  TalkCommentListener(TalkFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onResponse(Object response)
  {
    onCommentResult((String)response);
  }

  public void onCommentResult(String response)
  {
    this.fragment.handleCommentResult(response);
  }
}
