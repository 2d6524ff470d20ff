package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.OnChatReceiveListener;

import org.json.JSONObject;

/**
 * Reads pushed messages, {"version":7,"type":0,"title":"...","content":"...","sender":"..."},
 * and hands them to the chat listener.
 */
public final class PushMessageCodec {

    /** Null when the JSON is not a message with a version. */
    public static PushMessage parse(String json) {
        try {
            JSONObject o = new JSONObject(json);
            PushMessage msg = new PushMessage();
            // version is required: getInt throws when it is missing or not a number, and parse
            // then returns null.
            msg.version = o.getInt("version");
            // The other fields are optional and default to 0 or an empty string.
            msg.type = o.optInt("type");
            msg.title = o.optString("title");
            msg.content = o.optString("content");
            msg.sender = o.optString("sender");
            msg.json = json;
            return msg;
        } catch (Exception e) {
            return null;
        }
    }

    /** A fetched message as a cache record, or null when it cannot be read. */
    public static OfflineMessageRecord parseRecord(String json) {
        PushMessage msg = parse(json);
        if (msg == null) {
            return null;
        }
        // status and retryCount start at 0, so the record counts as neither fetched nor retried.
        OfflineMessageRecord record = new OfflineMessageRecord();
        record.version = msg.version;
        record.content = json;
        return record;
    }

    public static void dispatch(PushMessage msg, OnChatReceiveListener listener) {
        // Does nothing when either the message or the listener is null.
        if (msg != null && listener != null) {
            listener.OnReceivedMessage(msg.toMessage());
        }
    }

    public static void notifyGroupNotice(PushMessage msg, OnChatReceiveListener listener) {
        // Group notices reach the listener the same way as plain messages.
        dispatch(msg, listener);
    }
}
