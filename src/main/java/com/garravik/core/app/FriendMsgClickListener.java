/*
 * Click handler for the friend-message tab button: it records page 0 as current and moves the
 * pager there.
 */
package com.garravik.core.app;

import android.view.View;

class FriendMsgClickListener
    implements android.view.View.OnClickListener
{

    FriendMsgClickListener(PushMessageFragment pushmessagefragment)
    {
        fragment = pushmessagefragment;
    }

    public void onClick(View view)
    {
        fragment.currentIndex = 0;
        fragment.viewPager.setCurrentItem(0);
    }

    final PushMessageFragment fragment;
}
