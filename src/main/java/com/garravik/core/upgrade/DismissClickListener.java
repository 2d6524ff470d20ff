/*
 * Closes the download-failed dialog. It only dismisses it and leaves the manager's state as it is.
 */
package com.garravik.core.upgrade;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;

    DismissClickListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
