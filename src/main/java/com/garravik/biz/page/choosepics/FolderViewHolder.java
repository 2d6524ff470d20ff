/*
 * Keeps the child views of one folder row, stored as that row's tag for reuse.
 */
package com.garravik.biz.page.choosepics;

import android.widget.ImageView;
import android.widget.TextView;

public class FolderViewHolder {
	public SquareImageView image;
	public ImageView selectIcon;
	public TextView folderName;
	public TextView count;
}
