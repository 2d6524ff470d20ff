/*
 * Mutable record for one grid entry: a file path, whether it is the camera tile, and whether it is
 * selected. The scan adds the same instance to allFolder and to its bucket's folder, so a change
 * to selected shows in both.
 */
package com.garravik.biz.page.choosepics;

import java.io.Serializable;

public class PictureItem implements Serializable  {
	// 图片路径
	private String path;
	// 是否拍摄按钮
	private boolean camera;
	// 是否被选择
	private boolean selected;
	
	
	public void setPath(String path) {
		this.path = path;
	}
	public void setCamera(boolean camera) {
		this.camera = camera;
	}
	public boolean isCamera() {
		return camera;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public boolean isSelected() {
		return selected;
	}
	public String getPath() {
		return path;
	}
	 
}
