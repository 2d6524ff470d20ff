/*
 * Runnable that has its push activity route by message type when it runs.
 */
package com.garravik.core.app;

class PushRouteTask
    implements Runnable
{

    PushRouteTask(PushActivity pushactivity)
    {
        activity = pushactivity;
    }

    public void run()
    {
        activity.routeByType();
    }

    final PushActivity activity;
}
