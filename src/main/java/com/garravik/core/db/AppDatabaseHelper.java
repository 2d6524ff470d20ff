/*
 * Opens the one SQLite file shared by all three DAOs and builds its schema from each DAO's own
 * table definition. Creation runs each DAO's CREATE TABLE statement in turn. An upgrade drops all
 * three tables and then recreates them empty.
 */
package com.garravik.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garravik.core.db.dao.AppDao;
import com.garravik.core.db.dao.MemberDao;
import com.garravik.core.db.dao.MessageDao;
import com.garravik.core.util.Logger;

public class AppDatabaseHelper extends SQLiteOpenHelper {
	
	/**
	 * 数据库名称
	 */
	private static final String DATABASE_NAME = "acme_core.db";
	
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade the next time an older file is
	 * opened.
	 */
	private static final int DATABASE_VERSION = 1;
	
	public AppDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.d("DB", "onCreate");
		String create_app_sql = (new AppDao()).getCreateTableSql();
		String create_member_sql = (new MemberDao()).getCreateTableSql();
		String create_message_sql = (new MessageDao()).getCreateTableSql();
		db.execSQL(create_app_sql);
		db.execSQL(create_member_sql);
		db.execSQL(create_message_sql);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 删除所有表后重新创建
		String drop_app_sql = (new AppDao()).getDropTableSql();
		String drop_member_sql = (new MemberDao()).getDropTableSql();
		String drop_message_sql = (new MessageDao()).getDropTableSql();
		// Every stored row is discarded here, and nothing is migrated before onCreate rebuilds the
		// tables.
		db.execSQL(drop_app_sql);
		db.execSQL(drop_member_sql);
		db.execSQL(drop_message_sql);
		onCreate(db);
	}
	
}
