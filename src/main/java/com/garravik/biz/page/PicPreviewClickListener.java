/*
 * Opens the adapter's picture viewer on one image at one position, both fixed at construction, so
 * each thumbnail gets its own listener.
 */
package com.garravik.biz.page;

import android.view.View;
import android.widget.ImageView;

class PicPreviewClickListener implements View.OnClickListener
{
    final ArticleListAdapter adapter;
    private final ImageView imageView;
    private final int position;
    
    PicPreviewClickListener(final ArticleListAdapter adapter, final ImageView imageView, final int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }
    
    @Override
    public void onClick(final View view) {
        this.adapter.openPictureViewer(this.imageView, this.position);
    }
}
