/*
 * Pairs a sent message with the listener to notify, held in CallBackTools under a serial number.
 */
package com.yuntongxun.ecsdk.core.account;

import com.yuntongxun.ecsdk.ECManager;
import com.yuntongxun.ecsdk.ECMessage;

public final class MessageRequest
{

	public ECMessage message;
	public ECManager.OnBaseListener listener;

	public MessageRequest(ECMessage message, ECManager.OnBaseListener listener) {
		this.message = message;
		this.listener = listener;
	}

}
