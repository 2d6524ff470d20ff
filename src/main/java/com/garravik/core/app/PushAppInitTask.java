/*
 * Runnable that calls initialize on the shared Application instance when it runs.
 */
package com.garravik.core.app;

class PushAppInitTask
    implements Runnable
{

    PushAppInitTask(PushActivity pushactivity)
    {
        activity = pushactivity;
    }

    public void run()
    {
        Application.getInstance().initialize();
    }

    final PushActivity activity;
}
