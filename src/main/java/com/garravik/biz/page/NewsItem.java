/*
 * Plain holder for one parsed message, plus the row view that currently shows it; text fields and
 * the id stay null when absent from the reply.
 */
package com.garravik.biz.page;

import com.garravik.biz.page.customview.SlideView;

/**
 * 消息列表项对应的对象
 */
public class NewsItem {

	public String title;
	public String createTime;
	public Long msgId;
	public String content;
	public SlideView slideView;
	final PushNewsFragment fragment;

	public NewsItem(PushNewsFragment fragment) {
		this.fragment = fragment;
	}

}
