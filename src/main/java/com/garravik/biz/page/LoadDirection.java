package com.garravik.biz.page;

/**
 * Load direction of a reply: DOWN replaces the list, UP appends to it.
 */
public enum LoadDirection {
	DOWN, UP
}
