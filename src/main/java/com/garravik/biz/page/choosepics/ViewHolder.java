/*
 * Holds a grid cell's image view and selection icon; PictureAdapter stores it as the cell's tag.
 */
package com.garravik.biz.page.choosepics;

import android.widget.ImageView;

public class ViewHolder{
		public SquareImageView image;
		public ImageView selectIcon;
}
