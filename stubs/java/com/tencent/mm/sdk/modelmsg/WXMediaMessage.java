package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat SDK's shared message (no registry serves that SDK).
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The content of a message: an image, a web page. */
    public interface IMediaObject {
        boolean checkArgs();
    }

    /** A message needs content; the thumbnail, title and description are optional. */
    boolean checkArgs() {
        return mediaObject != null && mediaObject.checkArgs();
    }
}
