/*
 * Runs one resource download at a time for an activity: startDownload records the request, shows a
 * non-cancelable progress dialog and starts a background thread running run(). That thread opens a
 * channel and asks the reflected request factory to fetch the resource while ProgressListener
 * drives the bar, then hands the result to DownloadFinishTask on the UI thread. The non-null
 * activity field acts as the busy flag, and reset() clears it together with the rest of the
 * request state so another download can start.
 */
package com.garravik.core.resource;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.garravik.core.upgrade.UpgradeException;
import com.garravik.core.util.Logger;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.wormhole.WormholeChannels;

import org.prinelix.wormhole.client.oio.WormholeOioRpcChannel;
import org.prinelix.wormhole.core.IntEventListener;

/**
 * Resource Downloader
 * Resource file download thread, and interface with the server.
 *
 */
public class ResourceDownloader implements Runnable {

    private static final int TIMEOUT = 30000;
    private static final String LABEL_CANCEL = "取消";
    private static final String TITLE_DOWNLOADING = "下载文件";
    private Activity activity;
    private String resourceId;
    String targetPath;
    private ProgressBar progressBar;
    private RequestFactory requestFactory;
    DownloadCallback callback;

    /**
     * Listen to download notification
     */
    private IntEventListener progressListener;

    ResourceDownloader() {
		try {
			// The factory class is loaded by name at construction; any failure becomes an
			// UpgradeException, so getInstance() fails too.
			requestFactory = (RequestFactory) Class.forName("com.garravik.biz.a.b").newInstance();
		} catch (Exception e) {
			throw new UpgradeException("can't initialize ResourceDownloadApi!");
		}
    }

    public static ResourceDownloader getInstance() {
        return DownloaderHolder.instance;
    }

    private boolean download() {
        boolean result = false;
        WormholeOioRpcChannel channel = null;

        try {
            channel = WormholeChannels.openChannel(TIMEOUT);
            // tag that ProgressListener filters events by
            channel.setTag(100001);
            channel.addObserver(progressListener);

            //approach of calling bizApi
            RequestResult response = requestFactory.downloadResource(channel, resourceId, targetPath);
            // A null response counts as failure, as does any exception below, leaving result
            // false.
            result = response != null && response.isSuccess();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Runs on success and failure alike; closeChannel ignores null, which covers a failed
            // open.
            WormholeChannels.closeChannel(channel);
        }

        return result;
    }

    /**
     * Called after the callback runs, on cancel, or when the activity is gone; clearing activity
     * is what lets startDownload accept a new request.
     */
    final void reset() {
        activity = null;
        progressBar = null;
        progressListener = null;
        resourceId = null;
        callback = null;
        targetPath = null;
    }

    public void startDownload(Activity act, String resId, String targetPath, DownloadCallback cb) {
        if (!ToastUtils.isActivityValid(act)) {
            Logger.warn("downloader", "act is invalid!");
            return;
        }

        // A non-null activity means a download is in flight; the new request is dropped, not
        // queued.
        if (activity != null) {
            Logger.warn("downloader", "is downloading resource for another activity, plz wait...");
            return;
        }

        this.activity = act;
        this.resourceId = resId;
        this.callback = cb;
        this.targetPath = targetPath;

        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        builder.setTitle(TITLE_DOWNLOADING);

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        final View progressLayout = inflater.inflate(ResourceIds.getLayoutId("progress"), null);
        progressBar = (ProgressBar) progressLayout.findViewById(ResourceIds.getViewId("progress"));
        progressBar.setMax(100);
        progressBar.setProgress(0);
        builder.setView(progressLayout);

        builder.setNegativeButton(LABEL_CANCEL, new CancelClickListener(this));

        AlertDialog progress = builder.create();
        progress.setCancelable(false);
        progress.show();

        progressListener = new ProgressListener(progress, progressBar);
        new Thread(this).start();
    }

    @Override
    public void run() {
        Looper.prepare();
        boolean downloadResult = download();
        // If the activity became invalid during the download, state is cleared without reporting,
        // since there is no UI thread to post to.
        if (!ToastUtils.isActivityValid(activity)) {
            reset();
            return;
        }

        activity.runOnUiThread(new DownloadFinishTask(this, downloadResult));
    }
}
