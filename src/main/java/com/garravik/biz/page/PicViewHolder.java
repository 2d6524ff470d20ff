/*
 * Caches one picture row's ImageView so a recycled row skips another findViewById.
 */
package com.garravik.biz.page;

import android.widget.ImageView;

class PicViewHolder {
    final ProductPicsAdapter host;
    ImageView image;

    PicViewHolder(ProductPicsAdapter adapter) {

        this.host = adapter;
    }

}
