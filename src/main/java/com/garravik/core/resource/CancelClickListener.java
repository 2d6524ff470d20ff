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
        // Only closes the dialog; the download thread keeps running and the callback still fires.
        dialog.dismiss();
    }
}
