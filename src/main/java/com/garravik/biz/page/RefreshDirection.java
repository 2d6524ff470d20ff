/*
 * Tags a coupon page response as answering a pull-down or a pull-up.
 */
package com.garravik.biz.page;

public enum RefreshDirection {
    DOWN,
    UP,
}
