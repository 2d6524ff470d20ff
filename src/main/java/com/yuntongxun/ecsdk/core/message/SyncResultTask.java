package com.yuntongxun.ecsdk.core.message;

import com.yuntongxun.ecsdk.OnChatReceiveListener;
import com.yuntongxun.ecsdk.core.PushMessage;
import com.yuntongxun.ecsdk.core.PushMessageCodec;
import com.yuntongxun.ecsdk.core.SyncVersionStore;
import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.platformtools.ContextProvider;
import com.yuntongxun.ecsdk.platformtools.NotificationDispatcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A sync result that arrived outside an offline sync, {"messages":[...]}: each message newer than
 * the stored version goes to the chat listener, or shows as a notification when there is none,
 * and the stored version advances.
 */
final class SyncResultTask implements Runnable {
    final MessageVersionFilter filter;
    private final String result;

    SyncResultTask(MessageVersionFilter filter, String result) {
        this.filter = filter;
        this.result = result;
    }

    /**
     * Missing "messages" or bad JSON throws and ends the whole run. Messages handled before the
     * throw stay delivered and their versions stay saved.
     */
    @Override
    public void run() {
        try {
            JSONArray messages = new JSONObject(result).getJSONArray("messages");
            for (int i = 0; i < messages.length(); i++) {
                PushMessage msg = PushMessageCodec.parse(messages.getJSONObject(i).toString());
                // Versions are compared against the stored one, which rises as the loop goes. With
                // 10 stored and versions 12 then 11 in the list, 12 is delivered and 11 is
                // dropped.
                if (msg == null || msg.version <= SyncVersionStore.getInstance().getVersion()) {
                    continue;
                }
                // The listener is read per message, so one set during the loop takes the later
                // messages.
                OnChatReceiveListener listener = filter.getChatReceiveListener();
                if (listener != null) {
                    PushMessageCodec.dispatch(msg, listener);
                } else {
                    NotificationDispatcher.getInstance().showNotification(ContextProvider.getContext(), msg.title, msg.content, msg.type);
                }
                // The version advances only after delivery. If dispatch throws, the version stays
                // where it was.
                SyncVersionStore.getInstance().setVersion(msg.version);
            }
        } catch (Exception e) {
            ECLog.error("ECSDK.SyncResultTask", "[run] no messages in " + result);
        }
    }
}
