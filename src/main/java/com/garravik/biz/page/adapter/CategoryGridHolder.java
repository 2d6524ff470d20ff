/*
 * Holds a grid cell's icon and name views, stored as the cell's tag by
 * CategoryGridAdapter.getView.
 */
package com.garravik.biz.page.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CategoryGridHolder {
	ImageView iconView;
	TextView nameView;

}
