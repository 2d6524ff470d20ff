package com.garravik.core.resource;

import android.content.DialogInterface;

/**
 * Dismisses the download dialog
 *
 */
class CancelClickListener implements DialogInterface.OnClickListener {

    final ResourceDownloader downloader;

    CancelClickListener(ResourceDownloader downloader) {
        this.downloader = downloader;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Closes the dialog and drops the download: its thread finishes, but nothing is reported or
        // installed.
        dialog.dismiss();
        downloader.reset();
    }
}
