package com.garravik.core.resource;

class DownloadFinishTask implements Runnable {

    final ResourceDownloader downloader;
    private final boolean success;

    DownloadFinishTask(ResourceDownloader downloader, boolean success) {
        this.downloader = downloader;
        this.success = success;
    }

    @Override
	public void run() {
        // Reports the path the download was started with; a cancelled download has no callback.
        if (downloader.callback == null) {
            return;
        }
        downloader.callback.onDownloaded(downloader.targetPath, success);
        // Reset after the callback so the downloader accepts a new request.
        downloader.reset();
    }
}
