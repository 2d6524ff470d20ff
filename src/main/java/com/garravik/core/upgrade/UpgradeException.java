/*
 * Unchecked exception thrown by the UpgradeManager constructor when its factory cannot be loaded.
 */
package com.garravik.core.upgrade;

public class UpgradeException extends RuntimeException {
	public UpgradeException(String msg) {
		super(msg);
	}
}
