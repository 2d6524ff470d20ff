/*
 * Mutable holder for a table name, a where-clause string and a raw ArrayList of result rows;
 * setters keep the given references and any field stays null until set.
 */
package com.garravik.biz.db.orm;

import java.util.ArrayList;

/**
 * 记录在Sqlite的查询参数
 */
public class QueryParams {
	private String tableName;

	private String whereClause;

	// 记录查询的结果信息
	private ArrayList rows;

	public QueryParams() {
	}

	public String getTableName() {
		return tableName;
	}

	public void setRows(ArrayList rows) {
		this.rows = rows;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public String getWhereClause() {
		return whereClause;
	}

	public void setWhereClause(String whereClause) {
		this.whereClause = whereClause;
	}

	public ArrayList getRows() {
		return rows;
	}
}
