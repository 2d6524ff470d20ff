/*
 * Builds a WeChat webpage message for the article shown in InformationDetailFragment and sends it
 * through that fragment's wxApi on a background thread. The link uses the article id parsed into
 * the fragment, the description is the article text, and the optional bitmap is compressed to JPEG
 * as the thumbnail. A scene of 1 goes to a chat and any other value to the timeline.
 */
package com.garravik.biz.page;

import android.graphics.Bitmap;

import com.garravik.biz.config.AppConfig;
import com.garravik.biz.page.choosepics.ImageUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;

class ShareToWxThread extends Thread {
	final InformationDetailFragment page;
	private final int scene;
	private final Bitmap thumbnail;

	ShareToWxThread(InformationDetailFragment articleDetailFragment, Bitmap thumbnail2, int scene2) {
		page = articleDetailFragment;
		thumbnail=thumbnail2;
		scene=scene2;
	}
	
	@Override
	public void run() {
		super.run();
		WXWebpageObject webpage = new WXWebpageObject();
		// The article id parsed into updateTime is appended as the article_id query parameter;
		// page.article must already hold a parsed reply.
		webpage.webpageUrl = AppConfig.baseUrl + "/share/info.html?article_id="+page.article.getUpdateTime();
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = "示例商城";
		msg.description =page.article.getDescription();
		// A null bitmap sends the message without a thumbnail.
		if (thumbnail != null) {
			msg.thumbData = ImageUtils.compressToLimit(thumbnail, Bitmap.CompressFormat.JPEG);
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its own transaction string.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		if (scene ==1) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		page.wxApi.sendReq(req);
	}

}
