/*
 * Click handler for the push message screen's back button; it calls goBack with null, the same
 * path the hardware back key takes.
 */
package com.garravik.core.app;

import android.view.View;

class LeftButtonClickListener
    implements android.view.View.OnClickListener
{

    LeftButtonClickListener(PushMessageFragment pushmessagefragment)
    {
        fragment = pushmessagefragment;
    }

    public void onClick(View view)
    {
        fragment.goBack(null);
    }

    final PushMessageFragment fragment;
}
