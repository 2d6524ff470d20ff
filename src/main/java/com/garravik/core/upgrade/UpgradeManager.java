/*
 * Runs the whole app-upgrade flow as one shared instance. checkForUpgrade asks the factory for the
 * newest release, stores a new App row with status NO_CHECKER_UPGRADE when that release is newer,
 * and sends a local broadcast. UpgradeReceiver catches the broadcast and runs UpgradeTask on the
 * UI thread, which calls showUpgradeDialog. That method sets the shared activity, versionName,
 * appDao and app fields. The accept and deny listeners rely on those fields to record the user's
 * choice and start the download. onDownloaded then installs the APK or reports failure, and reset
 * clears the shared fields again.
 */
package com.garravik.core.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.garravik.core.app.Application;
import com.garravik.core.db.dao.AppDao;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.db.orm.App;
import com.garravik.core.db.orm.Member;
import com.garravik.core.util.Logger;
import com.garravik.core.util.NetworkUtils;
import com.garravik.core.util.ToastUtils;
import com.garravik.core.resource.DownloadCallback;
import com.garravik.core.wormhole.WormholeChannels;

import java.io.File;

public class UpgradeManager implements DownloadCallback {
    /**
     * appDao and app are only set by showUpgradeDialog and only cleared by reset. recordState
     * needs both to be non-null.
     */
    private AppDao appDao;
    private App app;
    private UpgradeFactory upgradeFactory;

    /**
     * Package-private so that AcceptClickListener can pass them to the downloader.
     */
    Activity activity;
    String versionName;

    /**
     * Creates the factory by reflection through its no-argument constructor. Any failure,
     * including a class that is not an UpgradeFactory, becomes an UpgradeException. The holder
     * creates this instance in its static initializer, so in Java the failure reaches the caller
     * of getInstance wrapped in an ExceptionInInitializerError.
     */
    UpgradeManager() {
        try {
            upgradeFactory = (UpgradeFactory) Class.forName("com.garravik.biz.a.a").newInstance();
        } catch (Exception e) {
            throw new UpgradeException("can't initialize UpgradeApi!");
        }
    }

    /**
     * The JVM creates the holder's instance the first time this is called, and every call after
     * that returns the same object.
     */
    public static UpgradeManager getInstance() {
        return UpgradeManagerHolder.instance;
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent inside this process reach the
     * receiver. The caller must keep the returned receiver and pass it to
     * unregisterUpgradeReceiver.
     */
    public static BroadcastReceiver registerUpgradeReceiver(Activity activity) {
        BroadcastReceiver receiver = new UpgradeReceiver(activity);
        IntentFilter intentFilter = new IntentFilter("com.garravik.core.util.broadcast.appUpgrade");
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver, intentFilter);
        return receiver;
    }

    public static void unregisterUpgradeReceiver(Activity activity, BroadcastReceiver receiver) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
    }

    /**
     * Stores the state by its enum name on the current row. It throws if it is called before
     * showUpgradeDialog or after reset, because app and appDao are null then.
     */
    void recordState(UpgradeState state) {
        app.setUpgradeStatus(state.name());
        appDao.update(app);
    }

    /**
     * Takes the new version code and the DAO to query. Returns true only when the code is higher
     * than the installed version, higher than the maximum value reported for denied versions, and
     * higher than any row already waiting.
     */
    private boolean isUpgradeNeeded(int checkVersionCode, AppDao appDao) {
        int currentVersionCode = NetworkUtils.getVersionCode(Application.getInstance());
        // a version already waiting to be asked gets no second row
        App waiting = appDao.getLatestApp();
        // Example: installed 10, maximum denied 11, waiting row 12. Code 13 passes every test.
        // Code 12 fails, because the waiting row is not lower than 12. Code 11 fails the denied
        // test.
        return (checkVersionCode > currentVersionCode && appDao.getMaxDeniedVersion() < checkVersionCode
                && (waiting == null || waiting.getVersionCode() < checkVersionCode));
    }

    /**
     * Uses the stored member's phone as the user name, or null when there is no member or no
     * phone. Any exception from the factory is printed and turned into a null result. The finally
     * block closes the channel whether the call succeeds or fails.
     */
    private UpgradeInfo fetchUpgradeInfo() {
        int current = NetworkUtils.getVersionCode(Application.getInstance());
        String userName = null;
        Member member = new MemberDao().getMember();
        if (member != null && member.getPhone() != null) {
            userName = member.getPhone();
        }
        try {
            return upgradeFactory.create(userName, current);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            WormholeChannels.closeChannel(null);
        }
        return null;
    }

    private void sendUpgradeBroadcast() {
        // Notify registered receivers that a new version is available
        Intent intent = new Intent("com.garravik.core.util.broadcast.appUpgrade");
        // Uses the application context, so it needs no activity. Only receivers registered through
        // registerUpgradeReceiver get this intent.
        LocalBroadcastManager.getInstance(Application.getInstance()).sendBroadcast(intent);
    }

    /**
     * Prefers upgrade.apk in the app's external "upgrade" files directory when external storage is
     * mounted. Otherwise, or if that check throws, it uses a private internal "upgrade" directory.
     * The path comes from the same rules on every call, so the path the download writes to and the
     * path installApk reads normally agree.
     */
    final File getApkFile() {
        File externalPath = null;
        try {
            if (TextUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED)) {
                externalPath = new File(Application.getInstance().getExternalFilesDir("upgrade"), "upgrade.apk");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (externalPath != null) {
            return externalPath;
        } else {
            return new File(Application.getInstance().getDir("upgrade", Context.MODE_PRIVATE), "upgrade.apk");
        }
    }

    /**
     * Clears all four shared fields. After this, recordState cannot be called until
     * showUpgradeDialog runs again.
     */
    final void reset() {
        this.activity = null;
        this.versionName = null;
        this.appDao = null;
        this.app = null;
    }

    /**
     * If the stored activity is no longer valid, the method returns without resetting or
     * installing anything.
     */
    private void installApk() {
        if (!ToastUtils.isActivityValid(activity)) {
            return;
        }
        // Posts the reset to the main thread, so the shared fields are cleared there and not on
        // the thread running this callback.
        new Handler(Looper.getMainLooper()).post(new ResetTask(this));
        File apkFile = getApkFile();
        if (apkFile != null && apkFile.exists()) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is required here because the install screen is started from the application
            // context and not from an activity.
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Logger.d("install", apkFile.toString());
            installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            Application.getInstance().startActivity(installIntent);
        }
    }

    /**
     * The dialog can't be cancelled, so the user has to press its single button. That button only
     * dismisses the dialog, so the manager's fields stay set.
     */
    private void showDownloadFailed() {
        if (!ToastUtils.isActivityValid(activity)) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("版本更新");
        builder.setMessage("下载失败，请下次升级");
        builder.setNegativeButton("确定", new DismissClickListener(this));
        builder.setCancelable(false);
        builder.create().show();
    }

    @Override
    public void onDownloaded(String resPath, boolean success) {
        if (success) {
            installApk();
        } else {
            showDownloadFailed();
        }
    }

    /**
     * Does nothing when the factory gives no info or an empty version name. Otherwise it stores a
     * row with flag 0, an empty remark and status NO_CHECKER_UPGRADE, but only when
     * isUpgradeNeeded agrees. It broadcasts only after that insert, so the dialog opened by the
     * broadcast finds the new row as the latest.
     */
    public void checkForUpgrade() {
        UpgradeInfo upgradeInfo = fetchUpgradeInfo();
        if (upgradeInfo != null) {
            String versionName = upgradeInfo.getVersionName();
            if (TextUtils.isEmpty(versionName)) {
                return;
            }
            int versionCode = upgradeInfo.getVersionCode();
            AppDao appDao = new AppDao();
            if (isUpgradeNeeded(versionCode, appDao)) {
                App tempApp = new App();
                tempApp.setUpgradeFlag(0);
                tempApp.setRemark("");
                tempApp.setVersionCode(versionCode);
                tempApp.setVersionName(versionName);
                tempApp.setUpgradeStatus(UpgradeState.NO_CHECKER_UPGRADE.name());
                appDao.insert(tempApp);

                sendUpgradeBroadcast();
            }
        }
    }

    public void showUpgradeDialog(Activity activity) {
        if (!ToastUtils.isActivityValid(activity)) {
            return;
        }
        App latest = new AppDao().getLatestApp();
        // the home tab and the upgrade broadcast both ask: one open dialog for one record
        if (latest != null && app != null && ToastUtils.isActivityValid(this.activity)
                && latest.getId().equals(app.getId())) {
            return;
        }
        // Past the guard, the new activity replaces any earlier one, and the DAO and row are taken
        // fresh from storage.
        this.activity = activity;

        appDao = new AppDao();

        // When no row exists, app becomes null and no dialog is shown, but activity and appDao are
        // still replaced.
        app = latest;

        if (app != null) {
            versionName = app.getVersionName();

            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("版本更新");
            builder.setMessage("有最新的软件包，请下载更新！");
            builder.setPositiveButton("立即下载", new AcceptClickListener(this));
            builder.setNegativeButton("暂不更新", new DenyClickListener(this));
            Dialog upgradeDialog = builder.create();
            // A non-cancellable dialog means the user can only leave through one of the two
            // buttons. Each button records a state through recordState.
            upgradeDialog.setCancelable(false);
            upgradeDialog.show();
        }
    }


}
