package com.garravik.core.app;

import com.garravik.core.upgrade.UpgradeManager;

/**
 * Runnable that has the upgrade manager ask the server for a newer version.
 */
class UpgradeCheckTask
    implements Runnable
{

    UpgradeCheckTask(NavigationFragment navigationfragment)
    {
        fragment = navigationfragment;
    }

    /**
     * Only calls the upgrade manager; it can be posted to run the check later.
     */
    public void run()
    {
        UpgradeManager.getInstance().checkForUpgrade();
    }

    final NavigationFragment fragment;
}
