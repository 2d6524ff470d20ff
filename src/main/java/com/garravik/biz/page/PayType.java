/*
 * Enumerates the two payment kinds, ZFB and WX, in that declaration order.
 */
package com.garravik.biz.page;

enum PayType {
    ZFB, WX;
}
