/*
 * Runnable that switches the navigation fragment's tab host to the given index, only while
 * ToastUtils.isActivityAlive accepts the fragment's activity.
 */
package com.garravik.core.app;

class TabSwitchTask
    implements Runnable
{

    TabSwitchTask(NavigationFragment navigationfragment, int i)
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
