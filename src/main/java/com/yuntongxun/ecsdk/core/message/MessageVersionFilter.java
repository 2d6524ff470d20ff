/*
 * Filters pushed message versions and routes messages either into an offline sync or straight to
 * the chat listener. onReceive drops any version equal to the previous call's version or not above
 * the stored sync version. Serial number 28 carries only a version, while other serials carry an
 * encoded message. If a sync is running or the version skips ahead by more than one, the work goes
 * to the OfflineSyncCallback. Otherwise a bare version triggers a native sync, and a message is
 * dispatched and its version stored. With no listener, messages become system notifications.
 */
package com.yuntongxun.ecsdk.core.message;

import android.content.Context;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.PushMessage;
import com.yuntongxun.ecsdk.core.PushMessage.PushType;
import com.yuntongxun.ecsdk.core.PushMessageCodec;
import com.yuntongxun.ecsdk.core.SyncVersionStore;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.platformtools.ContextProvider;
import com.yuntongxun.ecsdk.platformtools.ECHandlerHelper;
import com.yuntongxun.ecsdk.platformtools.NotificationDispatcher;

public final class MessageVersionFilter implements MessageDispatcher {
    protected OfflineSyncCallback coreDispatcher;
    /**
     * -1 means no version has been seen yet. It is updated on every call whose version differs
     * from the previous one, even when that version is then rejected as too old.
     */
    private int lastVersion = -1;
    private Context context;
    private ECHandlerHelper handler = new ECHandlerHelper();
    OnChatReceiveListener chatReceiveListener = null;

    public MessageVersionFilter(Context context) {
        this.context = context;
        this.coreDispatcher = new OfflineMsgSynchronizer(this.context, this);

    }

    private static void dispatchPushMsg(PushMessage msg) {
        if (msg != null) {
            // Group notices get a fixed title, and all other types use the message's own title. In
            // both cases the type is passed as the notification id.
            if (msg.type != PushType.PUSHTYPE_GROUP_NOTICE.ordinal()) {
                showNotification(msg.title, msg.content, msg.type);
            } else {
                showNotification("群组状态通知消息", msg.content, msg.type);
            }
        }

    }

    private static void showNotification(String title, String content, int notifyId) {
        NotificationDispatcher.getInstance().showNotification(ContextProvider.getContext(), title, content, notifyId);
    }

    private boolean isSyncing() {
        // With no sync helper, syncing counts as false.
        return this.coreDispatcher == null ? false : this.coreDispatcher.isSyncing();
    }

    /**
     * After destroy the handler is null, so a later onSyncMessageResult that takes the else path
     * is dropped.
     */
    public final void destroy() {
        ECLog.debug("ECSDK.MessageVersionFilter", "destory");
        this.chatReceiveListener = null;
        if (this.coreDispatcher != null) {
            this.coreDispatcher.release();
            this.coreDispatcher = null;
        }

        this.handler = null;
    }

    public final void setServerMsgVersion(int serverVersion, int baseVersion) {
        if (this.coreDispatcher != null) {
            this.coreDispatcher.setVersion(serverVersion, baseVersion);
        } else {
            ECLog.error("ECSDK.MessageVersionFilter", "[setServerMsgVersion] error mCoreMsgDispatcher = null");
        }

    }

    public final void onSyncMessageResult(int status, String msg) {
        // Results reach the sync helper only while a sync is in progress. Otherwise msg is handed
        // to a SyncResultTask on the handler thread.
        if (this.coreDispatcher != null && this.isSyncing()) {
            this.coreDispatcher.onSyncOfflineMsg(status, msg);
        } else {
            ECLog.debug("ECSDK.MessageVersionFilter", "[onSyncMessageResult] error :" + status + " ,result:" + msg);
            if (this.handler != null) {
                this.handler.postRunnOnThread(new SyncResultTask(this, msg));
            }
        }

    }

    public final void onReceive(int serialNumber, String msg, int version) {
        boolean isRepeat = false;
        // Only the immediately preceding version is compared. Example: 5 then 5 marks the second
        // as a repeat, but 5, 6, 5 lets the second 5 through here.
        if (this.lastVersion != -1 && version == this.lastVersion) {
            isRepeat = true;
        } else {
            this.lastVersion = version;
        }

        if (isRepeat) {
            ECLog.debug("ECSDK.MessageVersionFilter", "[onReceive] receive repeat version :" + version);
        } else if (version <= SyncVersionStore.getInstance().getVersion()) {
            ECLog.debug("ECSDK.MessageVersionFilter", "[onReceive] receive invalid version :" + version);
        } else {

            // Serial number 28 takes the version-only path and never reads msg.
            if (serialNumber == 28) {
                ECLog.debug("ECSDK.MessageVersionFilter", "[onReceiveMessageVersion] version:" + version);
                // Example: stored 10 and incoming 12 give a gap of 2, so the version is recorded
                // with the sync helper. Incoming 11 with no sync running calls syncMessage("11")
                // instead.
                if (this.coreDispatcher != null && (this.isSyncing() || version - SyncVersionStore.getInstance().getVersion() > 1)) {
                    ECLog.debug("ECSDK.MessageVersionFilter", "[onReceiveMessageVersion] isSyncing or version interval greater than 1 , then insert version " + version);
                    this.coreDispatcher.initVersion(version);
                } else {
                    String versionstr = String.valueOf(version);
                    ECLog.debug("ECSDK.MessageVersionFilter", "[syncMessage] version :" + versionstr);
                    NativeInterface.syncMessage(versionstr);
                }

            } else {
                ECLog.debug("ECSDK.MessageVersionFilter", "[onReceiveMessage] " + msg);
                PushMessage pushMsg = PushMessageCodec.parse(msg);
                if (pushMsg == null) {
                    ECLog.error("ECSDK.MessageVersionFilter", "[onReceiveMessage] parser pushMsg error , then ignore.");
                } else if (this.coreDispatcher != null && (this.isSyncing() || pushMsg.version - SyncVersionStore.getInstance().getVersion() > 1)) {
                    ECLog.debug("ECSDK.MessageVersionFilter", "[onReceiveMessage] isSyncing or version interval greater than 1 , then insert version " + pushMsg.version);
                    this.coreDispatcher.setPushMsgNotifyDelay(pushMsg);
                    if (this.coreDispatcher.hasNoListener()) {
                        dispatchPushMsg(pushMsg);
                    }

                } else if (this.coreDispatcher == null || this.coreDispatcher.hasNoListener()) {
                    dispatchPushMsg(pushMsg);
                } else {
                    // Only this path advances the stored sync version, after the message is handed
                    // to the chat listener.
                    PushMessageCodec.dispatch(pushMsg, this.chatReceiveListener);
                    int pushVersion = pushMsg.version;
                    SyncVersionStore.getInstance().setVersion(pushVersion);
                }

            }
        }
    }

    public final void setChatReceiveListener(OnChatReceiveListener listener) {
        this.chatReceiveListener = listener;
    }

    public final OnChatReceiveListener getChatReceiveListener() {
        return this.chatReceiveListener;
    }
}
