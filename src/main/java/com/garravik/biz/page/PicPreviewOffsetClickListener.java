/*
 * Opens the adapter's picture viewer on a thumbnail, adding 3 to the bound position. A thumbnail
 * bound at 0 therefore opens picture 3. Image and position are fixed at construction.
 */
package com.garravik.biz.page;

import android.view.View;
import android.widget.ImageView;

class PicPreviewOffsetClickListener implements View.OnClickListener
{
    final ArticleListAdapter adapter;
    private final ImageView imageView;
    private final int position;
    
    PicPreviewOffsetClickListener(final ArticleListAdapter adapter, final ImageView imageView, final int position) {
        this.adapter = adapter;
        this.imageView = imageView;
        this.position = position;
    }
    
    @Override
    public void onClick(final View view) {
        this.adapter.openPictureViewer(this.imageView, this.position + 3);
    }
}
