/*
 * Broadcast receiver that forwards each received broadcast to its navigation fragment's
 * onBroadcastReceived, whatever the intent carries.
 */
package com.garravik.core.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PushMessageReceiver extends BroadcastReceiver
{

    PushMessageReceiver(NavigationFragment navigationfragment)
    {
        fragment = navigationfragment;
    }

    public void onReceive(Context context, Intent intent)
    {
        intent.getIntExtra("type", 2);
        fragment.onBroadcastReceived();
    }

    final NavigationFragment fragment;
}
