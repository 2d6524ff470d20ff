package com.garravik.biz.util;

import java.text.DecimalFormat;

/**
 * Formats an amount with two decimals ("12.50"); used for prices and the device's sensor values.
 */
public class PriceFormatter {

	public static String format(double value) {
		// "#0.00" keeps a leading zero and rounds half-even: 0.5 gives "0.50" and 0.125 gives
		// "0.12". The separator follows the default locale.
		return new DecimalFormat("#0.00").format(value);
	}
}
