/*
 * Runnable wrapper that triggers a refresh of its navigation fragment each time it runs.
 */
package com.garravik.core.app;

class NavigationRefreshTask
    implements Runnable
{

    NavigationRefreshTask(NavigationFragment navigationfragment)
    {
        fragment = navigationfragment;
    }

    public void run()
    {
        fragment.refresh();
    }

    final NavigationFragment fragment;
}
