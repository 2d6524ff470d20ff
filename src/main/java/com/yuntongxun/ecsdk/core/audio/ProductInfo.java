package com.yuntongxun.ecsdk.core.audio;

/**
 * What a ProductMessage carries besides its payload.
 */
public final class ProductInfo {
}
