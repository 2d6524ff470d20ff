/*
 * Keeps a failure reason, failed and canceled flags, and a cancel callback for one RPC in plain
 * fields; reset() returns all four to their defaults. notifyOnCancel keeps only the latest
 * callback.
 */
package org.prinelix.wormhole.client.oio;

import com.google.protobuf.RpcCallback;
import com.google.protobuf.RpcController;

public class WormholeOioRpcController implements RpcController {
	private String reason;
	private boolean failed;
	private boolean canceled;
	private RpcCallback callback;

	@Override
	public String errorText() {
		return this.reason;
	}

	@Override
	public boolean failed() {
		return this.failed;
	}

	@Override
	public boolean isCanceled() {
		return this.canceled;
	}

	@Override
	public void notifyOnCancel(RpcCallback callback) {
		this.callback = callback;
	}

	@Override
	public void reset() {
		this.reason = null;
		this.failed = false;
		this.canceled = false;
		this.callback = null;
	}

	@Override
	public void setFailed(String reason) {
		this.reason = reason;
		this.failed = true;
	}

	@Override
	public void startCancel() {
		this.canceled = true;
	}
}
