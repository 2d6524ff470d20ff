/*
 * Pulls the resultStatus value out of a raw Alipay reply. Callers construct it, call parse once,
 * then read the status, which stays null until parse finds that field.
 */
package com.garravik.biz.pay.alipay;

import android.text.TextUtils;

/**
 * The answer of Alipay's PayTask.pay, "resultStatus={9000};memo={...};result={...}": 9000 paid,
 * 8000 being confirmed, anything else not paid.
 */
public class PayResult {

	private final String rawResult;
	private String resultStatus;

	public PayResult(String rawResult) {
		this.rawResult = rawResult;
	}

	public void parse() {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus={") && part.endsWith("}")) {
				// For "resultStatus={9000}" this strips the 14-character prefix and the closing
				// brace, leaving "9000"; a later matching part would overwrite an earlier one.
				resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
