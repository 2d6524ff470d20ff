/*
 * Points every subclass at the shared app database by building a new helper on each call.
 */
package com.garravik.core.db.dao;

import android.database.sqlite.SQLiteOpenHelper;

import com.garravik.core.app.Application;
import com.garravik.core.db.AppDatabaseHelper;

public abstract class ContextDao extends OrmDao {

	@Override
	protected SQLiteOpenHelper getHelper() {
		return new AppDatabaseHelper(Application.getContext());
	}

}
