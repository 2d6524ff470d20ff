/*
 * Signals that the server forced this client offline; it always carries the same fixed message and
 * no cause.
 */
package org.prinelix.wormhole.core;

/**
 * 客户端被服务器踢下线异常
 */
public class WormholeKickOffException extends WormholeException {
	private static final long serialVersionUID = 2691630910237121811L;
	private static final String ERROR_MESSAGE = "\u00cb\u00d8\u2211\u00c2\u00d6\u00e0\u00c1\u00f4\u00aa\u00c2\u03a9\u00ef";

	public WormholeKickOffException() {
		super(ERROR_MESSAGE);
	}
}
