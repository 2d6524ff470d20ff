package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the old WeChat SDK's factory (no registry serves that SDK). The handle it makes
 * acts as an installed WeChat: after registerApp, sendReq checks the request as the SDK would
 * (SendMessageToWX.Req.checkArgs), keeps it as sent and returns true; an invalid request or an
 * unregistered handle returns false. Runs and tests read what was sent with getSentRequests().
 */
public class WXAPIFactory {
    private static final List<SendMessageToWX.Req> SENT = new ArrayList<SendMessageToWX.Req>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new StandInApi();
    }

    public static synchronized List<SendMessageToWX.Req> getSentRequests() {
        return new ArrayList<SendMessageToWX.Req>(SENT);
    }

    public static synchronized void clearSentRequests() {
        SENT.clear();
    }

    static synchronized void addSent(SendMessageToWX.Req req) {
        SENT.add(req);
    }

    private static class StandInApi implements IWXAPI {
        private boolean registered;

        @Override
        public boolean registerApp(String appId) {
            registered = true;
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            // Always true in this stub, unlike the WeChat SDK, which reports whether WeChat is
            // installed on the device.
            return true;
        }

        @Override
        public boolean sendReq(SendMessageToWX.Req req) {
            if (!registered || req == null || !req.checkArgs()) {
                Log.w("WXAPI", "request refused");
                return false;
            }
            addSent(req);
            Log.i("WXAPI", "sent " + req.transaction + " to scene " + req.scene);
            return true;
        }
    }
}
