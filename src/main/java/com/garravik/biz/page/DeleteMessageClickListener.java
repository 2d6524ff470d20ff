/*
 * Deletes the message of the row whose delete button was clicked: it climbs from the button up to
 * the enclosing SlideView and asks the news fragment to delete the item that holds that view.
 */
package com.garravik.biz.page;

import android.view.View;
import android.view.ViewParent;

/**
 * The delete button of a slid-open message row: deletes the message that the row shows.
 */
class DeleteMessageClickListener implements View.OnClickListener {
    final NewsAdapter host;

    DeleteMessageClickListener(NewsAdapter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        ViewParent row = v.getParent();
        // A button outside any SlideView leaves row null.
        while (row != null && !(row instanceof com.garravik.biz.page.customview.SlideView)) {
            row = row.getParent();
        }
        for (int i = 0; i < host.getCount(); i++) {
            NewsItem item = (NewsItem) host.getItem(i);
            // Identity match; the loop stops at the first item that holds this row.
            if (item.slideView == row) {
                host.fragment.deleteMessage(item.msgId);
                return;
            }
        }
    }

}
