/*
 * Serializable model of one picture folder: a display name, a path that FolderAdapter shows as its
 * thumbnail, a selected flag that shows a check icon, and a mutable image list created empty.
 */
package com.garravik.biz.page.choosepics;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Folder implements Serializable {

	private String name;
	private String path;

	private boolean selected;

	/**
	 * Returned as is by getImages, so callers fill it in place; FolderAdapter treats its entries
	 * as PictureItem.
	 */
	private List images;

	public Folder() {
		images = new ArrayList();
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getImages() {
		return images;
	}

	public boolean isSelected() {
		return selected;
	}

}
