/*
 * Handles the decline button. It closes the dialog, marks the current App row as DENY_UPGRADE,
 * then clears the manager's dialog state.
 */
package com.garravik.core.upgrade;

import android.content.DialogInterface;

class DenyClickListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;

    DenyClickListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // Must come before reset, because reset nulls the app and appDao that recordState writes
        // through.
        manager.recordState(UpgradeState.DENY_UPGRADE);
        manager.reset();
    }

}
