package com.garravik.core.util;

/**
 * Checks a mainland mobile number: 11 digits starting with 1.
 */
public class MobileUtils {

	public static boolean isMobileNumber(String number) {
		// matches needs the whole string: "10000000000" passes, while a leading "+86" or any
		// spaces fail.
		return number != null && number.matches("1\\d{10}");
	}
}
