package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (no Alipay here). pay() blocks like the real call and
 * answers in Alipay's "resultStatus={..};memo={..};result={..}" form: an empty order string fails
 * (4000); any other is left unpaid (6001, the payer did not pay) unless a test has called
 * setPaid(true), then it is paid (9000) and the result echoes the order string.
 */
public class PayTask {

	private static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only: whether the next payments succeed. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public String pay(String orderInfo) {
		if (orderInfo == null || orderInfo.isEmpty()) {
			return "resultStatus={4000};memo={订单信息错误};result={}";
		}
		if (!paid) {
			return "resultStatus={6001};memo={用户中途取消};result={}";
		}
		return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
	}
}
