package com.yuntongxun.ecsdk.core;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

/**
 * A pushed message, parsed from its JSON by PushMessageCodec.
 */
public final class PushMessage {

    /** Compared by ordinal with type. */
    public enum PushType {
        PUSHTYPE_MESSAGE,
        PUSHTYPE_GROUP_NOTICE
    }

    /**
     * Holds a PushType ordinal: 0 is a message and 1 a group notice, so the enum order must not
     * change.
     */
    public int type;
    public int version;
    public String title;
    public String content;
    public String sender;
    /** The JSON it was parsed from. */
    public String json;

    /**
     * Always builds a text message, whatever type holds; sender becomes the from field and content
     * the body.
     */
    public ECMessage toMessage() {
        ECMessage message = ECMessage.createECMessage(ECMessage.Type.TXT);
        message.setForm(sender);
        message.setBody(new ECTextMessageBody(content));
        return message;
    }
}
