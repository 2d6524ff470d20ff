/*
 * Runnable that continues the launch flow by calling proceedLaunch on its launch activity.
 */
package com.garravik.core.app;

class LaunchDelayTask
    implements Runnable
{

    LaunchDelayTask(LaunchActivity launchactivity)
    {
        activity = launchactivity;
    }

    public void run()
    {
        activity.proceedLaunch();
    }

    final LaunchActivity activity;
}
