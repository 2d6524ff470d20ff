package com.garravik.core.app;

class PushActivityRefreshTask
    implements Runnable
{

    PushActivityRefreshTask(PushActivity pushactivity)
    {
        activity = pushactivity;
    }

    public void run()
    {
        activity.routeByType();
    }

    final PushActivity activity;
}
