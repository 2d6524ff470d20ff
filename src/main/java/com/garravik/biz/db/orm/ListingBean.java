/*
 * Holds a listing's text fields, raw-typed image and tag lists, a long update time and an int
 * level, all through direct setters and getters that store values as given.
 */
package com.garravik.biz.db.orm;

import java.util.List;

public class ListingBean {
	private String title;
	private String subtitle;
	/**
	 * Raw List, so nothing checks element types at compile time; code reading from it must cast
	 * each element.
	 */
	private List images;
	private String description;
	private List tags;
	/**
	 * A primitive long with no unit fixed here; it reads 0 until set.
	 */
	private long updateTime;
	private int level;
	
	
	public long getUpdateTime() {
		return updateTime;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public void setUpdateTime(long updateTime) {
		this.updateTime = updateTime;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTags(List tags) {
		this.tags = tags;
	}
	public String getTitle() {
		return title;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	public void setImages(List images) {
		this.images = images;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List getTags() {
		return tags;
	}
	public String getDescription() {
		return description;
	}
	public int getLevel() {
		return level;
	}
	
	
}
