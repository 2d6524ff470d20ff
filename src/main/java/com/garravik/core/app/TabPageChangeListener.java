/*
 * Page-change listener for the push message pager. When a page is selected, it restyles the two
 * tab buttons and stores the new index in the fragment. Scroll callbacks do nothing.
 */
package com.garravik.core.app;

import android.graphics.Color;

class TabPageChangeListener
    implements android.support.v4.view.ViewPager.OnPageChangeListener
{

    TabPageChangeListener(PushMessageFragment pushmessagefragment)
    {
        fragment = pushmessagefragment;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        // Same styling as the fragment's onActivityCreated: the selected tab gets "#0075c2" and
        // the other white. Any other index leaves the styles unchanged but is still stored below.
        if(i == 0)
        {
            fragment.friendTabButton.setSelected(true);
            fragment.friendTabButton.setTextColor(Color.parseColor("#0075c2"));
            fragment.sysTabButton.setSelected(false);
            fragment.sysTabButton.setTextColor(Color.parseColor("#ffffff"));
        } else
        if(i == 1)
        {
            fragment.friendTabButton.setSelected(false);
            fragment.friendTabButton.setTextColor(Color.parseColor("#ffffff"));
            fragment.sysTabButton.setSelected(true);
            fragment.sysTabButton.setTextColor(Color.parseColor("#0075c2"));
        }
        fragment.currentIndex = i;
    }

    final PushMessageFragment fragment;
}
