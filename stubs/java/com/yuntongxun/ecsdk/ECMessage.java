package com.yuntongxun.ecsdk;

/**
 * Stand-in for the IM SDK's public ECMessage: type, sender, receiver, body and send status.
 */
public class ECMessage {

    /**
     * The SDK's Type also covers voice, image, file and other bodies, but this stub has only NONE
     * and TXT.
     */
    public enum Type {
        NONE, TXT
    }

    public enum MessageStatus {
        SENDING, SUCCESS, FAILED
    }

    private final Type type;
    private String form;
    private String to;
    private ECMessageBody body;
    private MessageStatus msgStatus = MessageStatus.SENDING;

    private ECMessage(Type type) {
        this.type = type;
    }

    public static ECMessage createECMessage(Type type) {
        return new ECMessage(type);
    }

    public Type getType() {
        return type;
    }

    public String getForm() {
        return form;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public ECMessageBody getBody() {
        return body;
    }

    public void setBody(ECMessageBody body) {
        this.body = body;
    }

    public MessageStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MessageStatus msgStatus) {
        this.msgStatus = msgStatus;
    }
}
