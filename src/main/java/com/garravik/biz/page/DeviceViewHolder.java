/*
 * Caches a device row's name and address TextViews; DeviceListAdapter stores it as the row's tag.
 */
package com.garravik.biz.page;

import android.widget.TextView;

public class DeviceViewHolder {
    TextView nameView;
    TextView addressView;

    public DeviceViewHolder(HomeFragment HomeFragment) {
        this.HomeFragment = HomeFragment;
    }
    final HomeFragment HomeFragment;
}
