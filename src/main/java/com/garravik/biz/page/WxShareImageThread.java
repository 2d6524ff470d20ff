/*
 * Shares HomeFragment.shareBitmap through the WeChat SDK on a background thread. The full bitmap
 * becomes the image object, and a 150 by 150 copy encoded with bitmapToPng becomes the thumbnail.
 * The request goes to a chat when scene is 1 and to the timeline for any other value.
 */
package com.garravik.biz.page;

import android.graphics.Bitmap;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;

class WxShareImageThread extends Thread {

    private final int scene ;
    final HomeFragment HomeFragment ;

    WxShareImageThread(HomeFragment HomeFragment , int scene){
        this.HomeFragment = HomeFragment ;
        this.scene = scene ;
    }

    @Override
    public void run() {
        // This Thread was built without a Runnable, so super.run does nothing here.
        super.run();
        WXImageObject wxImage = new WXImageObject(HomeFragment.shareBitmap);

        WXMediaMessage mediaMessage = new WXMediaMessage();
        mediaMessage.mediaObject = wxImage;

        // The fixed 150 by 150 size ignores the aspect ratio, so a 300 by 600 bitmap is squashed
        // into a square.
        Bitmap scaledSource= Bitmap.createScaledBitmap(HomeFragment.shareBitmap, 150, 150 ,true);// 根据宽高创建bitmap
        byte[] imageBytes = HomeFragment.bitmapToPng(scaledSource);

        mediaMessage.thumbData = imageBytes;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is built by HomeFragment.appendTimestamp from the prefix img.
        req.transaction = HomeFragment.appendTimestamp("img");
        req.message = mediaMessage;
        if ( scene == 1 ) {
            req.scene = SendMessageToWX.Req.WXSceneSession;  // 分享到对话
        }
        else
        {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;// 分享到朋友圈
        }

        HomeFragment.wxApi.sendReq(req);
    }
}
