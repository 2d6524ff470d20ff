/*
 * Final class with no members, holding no state or behavior.
 */
package com.yuntongxun.ecsdk.core.timing;

public final class EmptyHolder {
}
