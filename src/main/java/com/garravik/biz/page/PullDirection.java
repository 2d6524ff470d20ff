/*
 * Two-value enum naming the pull directions UP and DOWN.
 */
package com.garravik.biz.page;

public enum PullDirection {
	UP, DOWN
}
