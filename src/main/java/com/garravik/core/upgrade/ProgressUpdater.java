/*
 * Sets a progress bar to a given value when run. It does nothing unless AppState.isActive() is
 * true.
 */
package com.garravik.core.upgrade;

import android.widget.ProgressBar;

import com.garravik.core.util.AppState;

public class ProgressUpdater implements Runnable {
    private ProgressBar progressBar;
    private int progress;

    public ProgressUpdater(ProgressBar progressBar, int progress) {
        this.progressBar = progressBar;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (AppState.isActive()) {
            // Values above 100 and a null bar are ignored. For example, 101 leaves the bar as it
            // was.
            if (progress <= 100 && progressBar != null) {
                progressBar.setProgress(progress);
            }
        }
    }
}
