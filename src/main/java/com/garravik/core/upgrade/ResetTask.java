/*
 * Runnable that clears the shared dialog state of an UpgradeManager. installApk posts it to the
 * main looper.
 */
package com.garravik.core.upgrade;

class ResetTask implements Runnable {
    final UpgradeManager manager;

    ResetTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.reset();
    }

}
