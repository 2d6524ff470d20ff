/*
 * Posts the text typed into one row's comment box as a comment on the talk whose id was bound when
 * the listener was made. Fast repeated taps are dropped, and the soft keyboard is toggled before
 * the fragment's postComment is called.
 */
package com.garravik.biz.page;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garravik.core.util.ClickUtils;

class CommentSubmitClickListener implements View.OnClickListener
{
    final ArticleListAdapter adapter;
    private final EditText commentText;
    private final long talkId;
    
    CommentSubmitClickListener(final ArticleListAdapter adapter, final EditText commentText, final long talkId) {
        this.adapter = adapter;
        this.commentText = commentText;
        this.talkId = talkId;
    }
    
    @Override
    public void onClick(final View view) {
        if (!ClickUtils.isFastDoubleClick()) {
            ((InputMethodManager)this.adapter.fragment.getActivity().getSystemService("input_method")).toggleSoftInput(1, 0);
            // The text is read when the tap happens, not at construction, so whatever the box
            // holds at that moment is sent.
            final String string = this.commentText.getText().toString();
            this.adapter.fragment.postComment(this.talkId, string);
        }
    }
}
