/*
 * Turns channel progress events into percentage updates posted to the progress bar's UI thread,
 * and closes the download dialog once 100% is reached.
 */
package com.garravik.core.resource;

import android.app.AlertDialog;
import android.widget.ProgressBar;

import com.garravik.core.upgrade.ProgressUpdater;

import org.prinelix.wormhole.core.IntEventListener;

class ProgressListener implements IntEventListener {
    private ProgressBar progressBar;
    private AlertDialog dialog;

    ProgressListener(AlertDialog dialog, ProgressBar progressBar) {
        this.progressBar = progressBar;
        this.dialog = dialog;
    }

    @Override
    public void onEvent(int bytesReceived, int bytesContentLength, int eventCode) {
        // Read once: the 100% event on another pool thread may null the field meanwhile.
        ProgressBar bar = progressBar;
        // only events from the download channel's tag
        if (eventCode == 100001 && bar != null) {
            // Widening to long before multiplying keeps large byte counts from overflowing; e.g.
            // 3,000,000 of 4,000,000 bytes gives 75.
            int progress = (int) (bytesReceived * 100L / bytesContentLength);
            ProgressUpdater updater = new ProgressUpdater(bar, progress);
            bar.post(updater);

            if (progress >= 100) {
                // Clearing the bar makes later events for this download do nothing once the dialog
                // has closed.
                progressBar = null;
                dialog.dismiss();
            }
        }
    }
}
