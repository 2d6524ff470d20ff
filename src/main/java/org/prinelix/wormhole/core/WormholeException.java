/*
 * General checked exception for Wormhole runtime failures, extending protobuf's ServiceException;
 * each constructor passes its message and cause unchanged to the parent.
 */
package org.prinelix.wormhole.core;

import com.google.protobuf.ServiceException;

/**
 * Wormhole运行时错误
 */
public class WormholeException extends ServiceException {
	private static final long serialVersionUID = 7068188390115035135L;

	public WormholeException() {
		super((String) null);
	}

	public WormholeException(String message) {
		super(message);
	}

	public WormholeException(String message, Throwable cause) {
		super(message, cause);
	}

	public WormholeException(Throwable cause) {
		super(cause);
	}
}
