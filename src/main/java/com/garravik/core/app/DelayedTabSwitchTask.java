/*
 * Runnable that sets the navigation fragment's tab host to a fixed tab index, but only if
 * ToastUtils.isActivityAlive accepts the fragment's activity at run time.
 */
package com.garravik.core.app;

class DelayedTabSwitchTask
    implements Runnable
{

    DelayedTabSwitchTask(NavigationFragment navigationfragment, int i)
    {
        fragment = navigationfragment;
        tabIndex = i;
    }

    public void run()
    {
        if(com.garravik.core.util.ToastUtils.isActivityAlive(fragment.getActivity()))
            fragment.tabHost.setCurrentTab(tabIndex);
    }

    final NavigationFragment fragment;
    private final int tabIndex;
}
