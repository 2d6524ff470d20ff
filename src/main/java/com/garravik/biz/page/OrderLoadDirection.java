package com.garravik.biz.page;

/**
 * 加载方向
 *
 */
public enum OrderLoadDirection {

	// 上拉加载更多
	UP, DOWN
}
