/*
 * Runnable that opens the shared manager's upgrade dialog for the given activity. UpgradeReceiver
 * posts it to the UI thread.
 */
package com.garravik.core.upgrade;

import android.app.Activity;

class UpgradeTask implements Runnable {
    private final Activity activity;
    final UpgradeReceiver receiver;

    UpgradeTask(UpgradeReceiver receiver, Activity activity) {
        this.receiver = receiver;
        this.activity = activity;
    }

    @Override
    public void run() {
        UpgradeManager.getInstance().showUpgradeDialog(activity);
    }

}
