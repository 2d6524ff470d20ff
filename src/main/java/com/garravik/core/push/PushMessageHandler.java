/*
 * Turns signaling frames from the push client into in-app events. run decodes the frame as UTF-8
 * JSON: the inner msg.content becomes the notification title, and the raw text is kept as the
 * payload. If parsing fails, the raw text serves as both and type stays -1, so nothing is
 * dispatched. Types 0 and 1 go to dispatchPrivateMsg. That method shows a notification only when
 * the app is not in the foreground, and in every case it sends a local broadcast with type 0.
 */
package com.garravik.core.push;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.garravik.core.util.NetworkUtils;
import com.google.protobuf.RpcCallback;

import org.json.JSONObject;
import org.prinelix.wormhole.whp.WHP.Signaling;

public class PushMessageHandler implements RpcCallback {
    private Context mContext;

    public PushMessageHandler(Context c) {
        mContext = c;
    }

    /**
     * RpcCallback entry point. An object that is not a Signaling makes the cast throw
     * ClassCastException.
     */
    public void run(Object o) {
        run((Signaling) o);
    }

    public void run(Signaling body) {
        String content = body.getSignaling().toStringUtf8();

        String msgContent = null;
        // -1 matches no case below. JSON that lacks "type", or fails before reaching it, therefore
        // drops the message silently.
        int type = -1;
        boolean parsed = false;
        String payload = content;
        try {
            // Expects {"type":1,"msg":{"content":"..."}}; any missing key throws and leaves parsed
            // false.
            JSONObject contentJson = new JSONObject(content);
            msgContent = contentJson.getJSONObject("msg").getString("content");
            type = contentJson.getInt("type");
            parsed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // payload keeps the full JSON so the notification can carry it while the title uses only the
        // inner content.
        if (parsed)
            content = msgContent;
        else
            content = payload;
        switch (type) {
            case 0:
            case 1://接收私信消息
                dispatchPrivateMsg(content, payload);
                break;
            default:
        }
    }

    private void dispatchAppUpgradeMsg() {
        sendBroadcastIntent(2);
    }


    private void dispatchPrivateMsg(String msg, String payload) {
        if (!NetworkUtils.isAppInForeground(mContext)) {
            sendNotification(0, msg, payload);
        }
        sendBroadcastIntent(0);

    }


    private void sendBroadcastIntent(int msgType) {
        // The broadcast stays inside the app process, and receivers tell events apart by the
        // "type" extra.
        Intent i = new Intent("com.garravik.core.util.broadcast.pushMsg");
        i.putExtra("type", msgType);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
    }

    private void sendNotification(int type, String title, String payload) {
        try {
            Intent reqIntent = new Intent("com.garravik.core.bllj.push");
            // These flags let the intent start an activity from a non-activity context. They also
            // reuse an existing instance instead of stacking a new one.
            reqIntent.setFlags((Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            reqIntent.putExtra("msg", payload);
            reqIntent.putExtra("type", type);
            NetworkUtils.showNotification(mContext
                    , reqIntent, title);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
