/*
 * Caches five text views of a news row, together with the NewsAdapter that created it.
 */
package com.garravik.biz.page;

import android.widget.TextView;

class TextViewHolder {
    final NewsAdapter host;

    TextView dayView;
    TextView yearMonthView;
    TextView detailView;
    TextView deleteView;
    TextView titleView;

    TextViewHolder(NewsAdapter adapter) {
        this.host = adapter;
    }

}
