/*
 * Row view holder with the year-month, day, title, detail and delete text views, plus the
 * SlideView row.
 */
package com.garravik.biz.page;

import android.widget.TextView;

import com.garravik.biz.page.customview.SlideView;

class SlideItemHolder {
 
	TextView yearMonthView;
	TextView dayView;
	TextView titleView;
	TextView detailView;
	TextView deleteView;
	SlideView swipeLayout;

}
