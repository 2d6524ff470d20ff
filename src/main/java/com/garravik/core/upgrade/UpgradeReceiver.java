/*
 * Listens for the local upgrade broadcast and runs UpgradeTask on the UI thread of the activity it
 * was built with, so the dialog is shown on that thread.
 */
package com.garravik.core.upgrade;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class UpgradeReceiver extends BroadcastReceiver {
    private final Activity activity;

    UpgradeReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checks the action again, so any other intent sent to this receiver is ignored.
        if (TextUtils.equals(intent.getAction(), "com.garravik.core.util.broadcast.appUpgrade")) {
            activity.runOnUiThread(new UpgradeTask(this, activity));
        }
    }

}
