/*
 * Runnable that calls initialize on the shared Application instance when it runs.
 */
package com.garravik.core.app;

class LaunchAppInitTask
    implements Runnable
{

    LaunchAppInitTask(LaunchActivity launchactivity)
    {
        activity = launchactivity;
    }

    public void run()
    {
        Application.getInstance().initialize();
    }

    final LaunchActivity activity;
}
