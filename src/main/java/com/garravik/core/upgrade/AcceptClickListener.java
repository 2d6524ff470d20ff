/*
 * Handles the download button of the upgrade dialog. It closes the dialog, marks the manager's
 * current App row as ACCEPT_UPGRADE, then starts downloading the offered version to the manager's
 * APK path. The manager is the download callback, so onDownloaded later installs the file or shows
 * a failure dialog.
 */
package com.garravik.core.upgrade;

import android.content.DialogInterface;

import com.garravik.core.resource.ResourceDownloader;

class AcceptClickListener implements DialogInterface.OnClickListener {
    final UpgradeManager manager;

    AcceptClickListener(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // recordState uses the app and appDao that showUpgradeDialog set, so it must run before
        // anything calls reset.
        manager.recordState(UpgradeState.ACCEPT_UPGRADE);
        ResourceDownloader.getInstance().startDownload(manager.activity, manager.versionName, manager.getApkFile().getAbsolutePath(),
                manager);
    }

}
