/*
 * Click handler for the system-message tab button: it records page 1 as current and moves the
 * pager there.
 */
package com.garravik.core.app;

import android.view.View;

class SysMsgClickListener
    implements android.view.View.OnClickListener
{

    SysMsgClickListener(PushMessageFragment pushmessagefragment)
    {
        fragment = pushmessagefragment;
    }

    public void onClick(View view)
    {
        fragment.currentIndex = 1;
        fragment.viewPager.setCurrentItem(1);
    }

    final PushMessageFragment fragment;
}
