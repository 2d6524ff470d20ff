package org.prinelix.wormhole.core;

/**
 * 客户端被服务器踢下线异常
 */
public class WormholeKickOffException extends WormholeException {
	private static final long serialVersionUID = 2691630910237121811L;
	/**
	 * Every instance carries this same fixed message; no constructor takes a custom one.
	 */
	private static final String ERROR_MESSAGE = "请先登录";

	public WormholeKickOffException() {
		super(ERROR_MESSAGE);
	}
}
