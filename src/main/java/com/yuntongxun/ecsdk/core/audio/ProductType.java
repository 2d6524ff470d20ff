/*
 * Tags a queued record item as start, info, data or end.
 */
package com.yuntongxun.ecsdk.core.audio;

public enum ProductType {
	ProductStart,
	ProductInfo,
	ProductData,
	ProductEnd
}
