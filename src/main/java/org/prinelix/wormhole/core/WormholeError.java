/*
 * Checked service exception for severe, unexpected failures; casting null to String selects the
 * message constructor over the Throwable one.
 */
package org.prinelix.wormhole.core;

import com.google.protobuf.ServiceException;

/**
 * Wormhole运行时非常规错误<br>
 * 此类错误不应该出现，或者出现的后果非常严重<br>
 * 出现后可能导致系统不正常运行，此时系统管理员须重启后再继续使用
 */
public class WormholeError extends ServiceException {
	private static final long serialVersionUID = 7068188390115035135L;

	public WormholeError() {
		super((String) null);
	}

	public WormholeError(String message) {
		super(message);
	}

	public WormholeError(Throwable cause) {
		super(cause);
	}
}
