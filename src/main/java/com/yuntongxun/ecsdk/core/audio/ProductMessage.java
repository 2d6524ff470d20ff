/*
 * Queue item carrying a ProductType tag, optional ProductInfo and payload bytes.
 */
package com.yuntongxun.ecsdk.core.audio;

public final class ProductMessage {

	public ProductMessage(ProductType producttype) {
		type = producttype;
	}

	public ProductInfo info;
	public byte[] payload;
	public ProductType type;
}
