package com.garravik.core.app;

import com.garravik.core.upgrade.UpgradeManager;

/**
 * Runnable that tells the upgrade manager to record that no upgrade check happened.
 */
class SingletonRefreshTask
    implements Runnable
{

    SingletonRefreshTask(NavigationFragment navigationfragment)
    {
        fragment = navigationfragment;
    }

    public void run()
    {
        UpgradeManager.getInstance().recordNoCheck();
    }

    final NavigationFragment fragment;
}
