/*
 * Runnable that pops the activity's back stack down to the entry named by tag and keeps that
 * entry, because flags are 0; with a null tag only the top entry is popped.
 */
package com.garravik.core.app;

import android.support.v4.app.FragmentActivity;

class PopBackStackTask
    implements Runnable
{

    PopBackStackTask(PageJumpManager pagejumpmanager, FragmentActivity fragmentactivity, String s)
    {
        owner = pagejumpmanager;
        activity = fragmentactivity;
        tag = s;
    }

    public void run()
    {
        activity.getSupportFragmentManager().popBackStack(tag, 0);
    }

    private final FragmentActivity activity;
    final PageJumpManager owner;
    private final String tag;
}
