/*
 * Tells parseGoodsList whether a reply replaces the grid (DOWN) or appends a page (UP).
 */
package com.garravik.biz.page;

public enum GoodsRefreshDirection {
    UP, DOWN
}
