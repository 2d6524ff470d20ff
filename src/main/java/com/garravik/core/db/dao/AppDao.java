/*
 * Stores app version records in the App table and answers two upgrade questions from them: the
 * highest version the user refused, and the newest optional upgrade above the installed version.
 * Each query opens its own helper and database, reads at most one row, and closes the cursor and
 * database in finally. The finally block runs even when the row is returned from inside the try.
 * Reading a row and writing an object use the same column pairing, so a saved App reads back with
 * the same field values.
 */
package com.garravik.core.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garravik.core.app.Application;
import com.garravik.core.db.AppDatabaseHelper;
import com.garravik.core.db.orm.App;
import com.garravik.core.upgrade.UpgradeState;
import com.garravik.core.util.NetworkUtils;

public class AppDao extends ContextDao{
	
	private static final String TABLE_NAME = "App";
	
	/**
	 * id列名
	 */
	private static final String ID_NAME = "appId";
	
	/**
	 * version列名
	 */
	private static final String VERSION_COLUMN_NAME = "version";
	
	/**
	 * apkUrl列名
	 */
	private static final String APK_URL_COLUMN_NAME = "apkUrl";
	
	/**
	 * accept列名
	 */
	private static final String ACCEPT_COLUMN_NAME = "accept";

	/**
	 * upgradeStatus列名
	 */
	private static final String STATUS_COLUMN_NAME = "status";

	/**
	 * localPath列名
	 */
	private static final String LOCAL_PATH_COLUMN_NAME = "localPath";
	
	/**
	 * 被拒绝升级的最大版本号
	 * @return
	 */
	public int getMaxDeniedVersion(){
		// max() without GROUP BY always yields exactly one row, so the loop below returns on its
		// first pass even when no record has the DENY_UPGRADE status; the -1 at the end is reached
		// only if the query throws.
		String[] columns = new String[]{"max(" + VERSION_COLUMN_NAME + ") as maxVersion"};
		String selection = STATUS_COLUMN_NAME + "=?";
		String[] selectionArgs = new String[]{UpgradeState.DENY_UPGRADE.name()};
		SQLiteDatabase db = new AppDatabaseHelper(Application.getContext()).getReadableDatabase();
		Cursor cs = null;
		try {
			cs = db.query(getTableName(), columns, selection, selectionArgs, null, null, null);
			while(cs.moveToNext()){
				int max = cs.getInt(cs.getColumnIndex("maxVersion"));
				return max;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cs != null) {
				cs.close();
			}
			db.close();
		}
		return -1;
	}
	
	/**
	 * 当前应用最新的非强制升级记录
	 * @return
	 */
	public App getLatestApp(){
		Context ctx = Application.getContext();
		// Example: with installed version code 12 and NO_CHECKER_UPGRADE rows at versions 11, 13
		// and 15, the query returns the row with version 15, because rows must be above 12 and are
		// sorted descending with a limit of one.
		String version = String.valueOf(NetworkUtils.getVersionCode(ctx));
		
		String selection = STATUS_COLUMN_NAME + "=? and " + VERSION_COLUMN_NAME + ">?";
		String[] selectionArgs = new String[]{UpgradeState.NO_CHECKER_UPGRADE.name(), version};
		String orderBy = VERSION_COLUMN_NAME + " desc";
		String limit = "1";
		
		SQLiteDatabase db = new AppDatabaseHelper(ctx).getReadableDatabase();
		Cursor cs = null;
		try {
			cs = db.query(false, TABLE_NAME, null, selection, selectionArgs, null, null, orderBy, limit);
			while(cs.moveToNext()){
				return (App) fromCursor(cs);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cs != null) {
				cs.close();
			}
			db.close();
		}
		return null;
	}
	
	protected OrmObject fromCursor(Cursor cs) {
		long id = cs.getLong(cs.getColumnIndex(ID_NAME));
		int version = cs.getInt(cs.getColumnIndex(VERSION_COLUMN_NAME));
		String apkUrl = cs.getString(cs.getColumnIndex(APK_URL_COLUMN_NAME));
		int accept = cs.getInt(cs.getColumnIndex(ACCEPT_COLUMN_NAME));
		String upgradeStatus = cs.getString(cs.getColumnIndex(STATUS_COLUMN_NAME));
		String localPath = cs.getString(cs.getColumnIndex(LOCAL_PATH_COLUMN_NAME));

		// The apkUrl column fills versionName and the localPath column fills remark, mirroring the
		// pairing in toContentValues.
		App ret = new App();
		ret.setUpgradeFlag(accept);
		ret.setVersionName(apkUrl);
		ret.setId(id);
		ret.setRemark(localPath);
		ret.setUpgradeStatus(upgradeStatus);
		ret.setVersionCode(version);
		return ret;
	}

	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}
	
	@Override
	protected String getIdColumnName() {
		return ID_NAME;
	}

	@Override
	protected String getIdValue(OrmObject orm) {
		return String.valueOf(((App)orm).getId());
	}

	@Override
	protected ContentValues toContentValues(OrmObject orm) {
		App app = (App) orm;
		ContentValues values = new ContentValues();
		values.put(VERSION_COLUMN_NAME, app.getVersionCode());
		values.put(APK_URL_COLUMN_NAME, app.getVersionName());
		values.put(ACCEPT_COLUMN_NAME, app.getUpgradeFlag());
		values.put(STATUS_COLUMN_NAME, app.getUpgradeStatus());
		// The object's own id is written explicitly into the key column along with the other
		// fields.
		values.put(ID_NAME, app.getId());
		values.put(LOCAL_PATH_COLUMN_NAME, app.getRemark());
		return values;
	}

	@Override
	protected String getIdColumnDefinition() {
		// AUTOINCREMENT is used here, while MemberDao and MessageDao declare their keys as plain
		// INTEGER PRIMARY KEY.
		return ID_NAME + " INTEGER PRIMARY KEY AUTOINCREMENT";
	}

	@Override
	protected String[] getColumnDefinitions() {
		return new String[]{
				VERSION_COLUMN_NAME + " INTEGER",
				APK_URL_COLUMN_NAME + " TEXT",
				ACCEPT_COLUMN_NAME + " INTEGER",
				STATUS_COLUMN_NAME + " TEXT",
				LOCAL_PATH_COLUMN_NAME + " TEXT"
		};
	}

}
