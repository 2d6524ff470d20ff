/*
 * Pairs a column name with a mapped property name; only the column name has a getter.
 */
package com.garravik.biz.db.orm;

/**
 * 字段映射
 */
public class ColumnMapping {
	// 记录关联的属性名称
	private String mappedName;

	private String columnName;

	public ColumnMapping() {
	}

	public String getColumnName() {
		return columnName;
	}

	public void setMappedName(String mappedName) {
		this.mappedName = mappedName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
