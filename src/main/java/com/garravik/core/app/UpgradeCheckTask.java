package com.garravik.core.app;

import com.garravik.core.upgrade.UpgradeManager;

/**
 * Runnable that has the upgrade manager look for a newer version and record one it finds as unchecked.
 */
class UpgradeCheckTask
    implements Runnable
{

    UpgradeCheckTask(NavigationFragment navigationfragment)
    {
        fragment = navigationfragment;
    }

    public void run()
    {
        UpgradeManager.getInstance().recordNoCheck();
    }

    final NavigationFragment fragment;
}
