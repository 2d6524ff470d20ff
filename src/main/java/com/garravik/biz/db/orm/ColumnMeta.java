/*
 * Plain holder for a column's name and type, both stored as strings and set independently.
 */
package com.garravik.biz.db.orm;

public class ColumnMeta {
	private String name;

	private String type;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
