/*
 * Grid adapter over PictureItems. Each cell shows either the camera tile or a local image, plus a
 * selection icon. Recycled cells keep their child views in a ViewHolder stored as the tag. Each
 * inflated cell's SquareImageView reports its measured size into imageSize through
 * AdapterMeasureListener, and that shared size is handed to LocalImageLoader on every bind.
 * setItems swaps the list when another folder is chosen, and the caller then calls
 * notifyDataSetChanged.
 */
package com.garravik.biz.page.choosepics;

import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.garravik.core.resource.ResourceIds;

import java.util.List;

public class PictureAdapter extends BaseAdapter {
		
	/**
	 * All cells share this size; it stays 0,0 until the first cell is measured, so the earliest
	 * loads can be asked for 0,0.
	 */
	Point imageSize = new Point(0,0);
	protected LayoutInflater inflater;
	private List items;
	private DisplayImageOptions imageLoader;

	public PictureAdapter(PicturePickerFragment picker, List items) {
		this.items = items;
		this.inflater = LayoutInflater.from(picker.getActivity());
		 imageLoader = ImageUtils.createDisplayOptions();
	}
	
	public void setItems(List items){
			this.items=items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change meaning whenever setItems swaps the list.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(ResourceIds.getLayoutId("item_select_picture"), null);
			holder = new ViewHolder();
			holder.image = (SquareImageView)convertView.findViewById(ResourceIds.getViewId("child_image"));
			// The listener is attached once per inflated cell and kept across rebinds.
			holder.image.setOnMeasureListener (new AdapterMeasureListener(this));
			holder.selectIcon = (ImageView)convertView.findViewById(ResourceIds.getViewId("select_iv"));
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		PictureItem pictureItem = (PictureItem)getItem(position);
		// Views are recycled, so the camera branch hides the icon and the picture branch must make
		// it visible again.
		if (pictureItem.isCamera()) {
			holder.image.setImageResource(ResourceIds.getDrawableId("camera"));
			holder.selectIcon.setVisibility(View.GONE);
		} else {
			holder.image.setTag(pictureItem.getPath());
			LocalImageLoader.getInstance().displayImage(pictureItem.getPath(),imageSize,holder.image);
			holder.selectIcon.setVisibility(View.VISIBLE);
		} 
		// The icon image is set for the camera tile too, although that icon is hidden.
		if (pictureItem.isSelected()) {
			holder.selectIcon.setImageResource(ResourceIds.getDrawableId("pictures_select_icon_selected"));
		}else {
			holder.selectIcon.setImageResource(ResourceIds.getDrawableId("pictures_select_icon_unselected"));
		}
		return convertView;
	}
}
