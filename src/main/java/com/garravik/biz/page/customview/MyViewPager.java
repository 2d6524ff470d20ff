/*
 * Behaves as a plain ViewPager, adding only the two standard constructors so it can be used in
 * layouts.
 */
package com.garravik.biz.page.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The picture preview's pager.
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
