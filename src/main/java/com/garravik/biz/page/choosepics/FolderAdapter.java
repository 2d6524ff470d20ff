/*
 * Lists picture folders, each with a square thumbnail, a name, an image count and a selection
 * mark. Each row's SquareImageView reports its measured size to a FolderSizeListener, which writes
 * it into the shared imageSize point. getView passes that point and the folder path to
 * LocalImageLoader, which decodes and caches the thumbnail on a worker thread. The path also goes
 * into the image view's tag, so a result can be matched to the row that asked for it.
 */
package com.garravik.biz.page.choosepics;

import android.content.Context;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.garravik.core.resource.ResourceIds;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
	protected LayoutInflater inflater;

	private List folders;

	private DisplayImageOptions displayOptions;
	/**
	 * One point shared by all rows. It stays 0x0 until the first thumbnail is measured, and load
	 * tasks read it only when they run.
	 */
	Point imageSize = new Point(0, 0);

	public FolderAdapter(Context context, List folders) {
		this.folders = folders;
		inflater = LayoutInflater.from(context);
		displayOptions = ImageUtils.createDisplayOptions();
	}

	@Override
	public int getCount() {
		return folders.size();
	}

	@Override
	public Object getItem(int position) {
		return folders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FolderViewHolder holder = null;
		if (convertView == null) {
			holder = new FolderViewHolder();
			convertView = inflater.inflate(ResourceIds.getLayoutId("item_picture_folder").intValue(), null);
			holder.image = (SquareImageView) convertView.findViewById(ResourceIds.getViewId("pic_iv"));
			holder.image.setOnMeasureListener(new FolderSizeListener(this));
			holder.selectIcon = (ImageView) convertView.findViewById(ResourceIds.getViewId("select_icon"));
			holder.folderName = (TextView) convertView.findViewById(ResourceIds.getViewId("folder_tv"));
			holder.count = (TextView) convertView.findViewById(ResourceIds.getViewId("num_tv"));
			convertView.setTag(holder);
		} else {
			holder = (FolderViewHolder) convertView.getTag();
		}

		Folder folder = (Folder) getItem(position);
		// The tag must equal the path passed to displayImage: ImageHandler compares it with the
		// result's key before setting the bitmap, so a recycled row ignores the result for a
		// folder it no longer shows.
		holder.image.setTag(folder.getPath());
		if (LocalImageLoader.getInstance() != null) {
			LocalImageLoader.getInstance()
					.displayImage(folder.getPath(), imageSize,
							holder.image);
		}
		holder.folderName.setText(folder.getName());
		// The folder must hold at least one image, as its first entry is read. A camera entry in
		// first place is left out of the count, e.g. 13 entries show 12.
		boolean showCamera = ((PictureItem) folder.getImages().get(0)).isCamera();
		if (showCamera) {
			holder.count.setText(String.valueOf(folder.getImages().size() - 1));
		} else {
			holder.count
					.setText("\u93c1\u4f34\u567a" + folder.getImages().size());
		}

		if (folder.isSelected()) {
			holder.selectIcon.setVisibility(View.VISIBLE);
		} else {
			holder.selectIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

}
