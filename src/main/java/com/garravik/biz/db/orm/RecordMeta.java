/*
 * Holds a record's creation time as a long, a label and an enabled flag; unset fields default to
 * 0, null and false.
 */
package com.garravik.biz.db.orm;

public class RecordMeta {
	private long createdAt;

	private String label;

	private boolean enabled;

	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public String getLabel() {
		return label;
	}
}
