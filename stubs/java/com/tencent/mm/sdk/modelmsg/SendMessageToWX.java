package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's share request (no registry serves that SDK).
 */
public class SendMessageToWX {

    public static class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;

        /** A request needs a transaction, a valid message and a known scene. */
        public boolean checkArgs() {
            return transaction != null && message != null && message.checkArgs()
                    && (scene == WXSceneSession || scene == WXSceneTimeline);
        }
    }
}
