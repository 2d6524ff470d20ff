/*
 * Base class for the table DAOs. Subclasses supply the table name, key column, schema pieces, a
 * helper and an object-to-row mapping. From these, this class builds insert, update and the create
 * and drop statements. Each write gets a writable database from a fresh helper and closes it in
 * finally, and failures are printed rather than thrown.
 */
package com.garravik.core.db.dao;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class OrmDao {

	/**
	 * 表名
	 * @return
	 */
	protected abstract String getTableName();
	
	/**
	 * id列名
	 * @return
	 */
	protected abstract String getIdColumnName();
	
	/**
	 * 实体id值
	 * @return
	 */
	protected abstract String getIdValue(OrmObject orm);
	
	/**
	 * OrmDao对应的SQLiteOpenHelper
	 * @return
	 */
	protected abstract SQLiteOpenHelper getHelper();
	
	/**
	 * 把OrmObject对象转化成android的ContentValues类型
	 * @param orm
	 * @return
	 */
	protected abstract ContentValues toContentValues(OrmObject orm);
	
	/**
	 * 主键id列定义
	 * @return
	 */
	protected abstract String getIdColumnDefinition();
	
	/**
	 * 列定义数组
	 * @return
	 */
	protected abstract String[] getColumnDefinitions();
	
	public Long insert(OrmObject orm){
		SQLiteOpenHelper helper = this.getHelper();
		ContentValues values = this.toContentValues(orm);
		SQLiteDatabase db = helper.getWritableDatabase();
		// Stays -1 if the insert throws; db.insert itself also returns -1 on failure, and
		// otherwise returns the new row id.
		long ret = -1;
		try {
			ret = db.insert(getTableName(), null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
		}
		return ret;
	}
	
	public void update(OrmObject orm){
		SQLiteOpenHelper helper = this.getHelper();
		ContentValues values = this.toContentValues(orm);
		SQLiteDatabase db = helper.getWritableDatabase();
		String tableName = getTableName();
		// Matches only rows whose key equals getIdValue; if no row matches, nothing changes and no
		// error is raised.
		String whereClause = getIdColumnName() + "=?";
		String idVal = this.getIdValue(orm);
		try {
			db.update(tableName, values, whereClause, new String[]{idVal});
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
		}
	}
	
	/**
	 * 表创建sql
	 * @return
	 */
	public String getCreateTableSql(){
		StringBuilder builder = new StringBuilder();
		// For AppDao this builds CREATE TABLE App(appId INTEGER PRIMARY KEY AUTOINCREMENT,version
		// INTEGER,apkUrl TEXT,accept INTEGER,status TEXT,localPath TEXT);
		builder.append("CREATE TABLE ").append(getTableName()).append("(")
			.append(getIdColumnDefinition());
		for(String column : getColumnDefinitions())
			builder.append(",").append(column);
		builder.append(");");
		return builder.toString();
	}
	
	/**
	 * 删除表sql
	 * @return
	 */
	public String getDropTableSql(){
		return "DROP TABLE " + getTableName();
	}
	
}
