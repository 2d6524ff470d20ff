/*
 * Names the two directions a sort can take, UP and DOWN.
 */
package com.garravik.biz.page;

public enum SortOrder
{
    UP, 
    DOWN;
}
