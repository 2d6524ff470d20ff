package com.garravik.core.resource;

/**
 * Download Callback
 * Callback method is invoked in the download is complete
 *
 */
public interface DownloadCallback {
	/**
	 * Callback method upon completion of download
	 * @param resPath the path the download was started with
	 * @param success whether download is successful
	 */
	public void onDownloaded(String resPath, boolean success);
}
