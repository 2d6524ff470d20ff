package com.garravik.biz.page;

import android.widget.TextView;

/**
 * Caches one row's text views so a recycled row skips repeated view lookups.
 */
class TextViewHolder {
    final NewsAdapter host;

    TextView dateView;
    TextView statusView;
    TextView amountView;
    TextView remarkView;
    TextView titleView;

    TextViewHolder(NewsAdapter adapter) {
        this.host = adapter;
    }

}
