/*
 * Wraps one Android SQLiteDatabase behind calls that log and swallow most exceptions, returning
 * -1, null or false instead of throwing. initDb opens the file, runs the version check, then
 * executes the registered schemas' SQL inside one transaction via createTables. Transactions are
 * guarded by a static ticket: beginTransaction hands out a nonzero number, and
 * setTransactionSuccessful and endTransaction act only when given that same number. Write and
 * query calls bracket the Android call with DbTracker.prepare and DbTracker.record, passing the
 * current ticket.
 */
package com.yuntongxun.ecsdk.core.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.platformtools.ParamUtils;

import java.util.HashMap;
import java.util.Iterator;

import junit.framework.Assert;

public class DatabaseWrapper {
	private static final String tag = "ECSDK." + DatabaseWrapper.class.getSimpleName();
	private SQLiteDatabase database;
	// 添加tables
	private static HashMap<Integer, DatabaseSchema> tableSchemas = new HashMap<Integer, DatabaseSchema>();
	/**
	 * Static and shared by all instances: 0 means no transaction is open, and any other value is
	 * the ticket of the open one.
	 */
	private static int transactionTicket = 0;

	public DatabaseWrapper() {
	}

	/**
	 * Closes the database if the object is collected while the handle is still open.
	 */
	@Override
	protected void finalize() throws Throwable {
		if(database != null) {
			database.close();
			database = null;
		}
		super.finalize();
	}

	/**
	 * A second registration with the same matchKey replaces the first schema.
	 */
	public static void registerSchema(DatabaseSchema schema, int matchKey) {
		tableSchemas.put(matchKey, schema);
	}

	/**
	 * Runs each schema's statements in array order within one transaction, but HashMap iteration
	 * gives no fixed order between schemas. The first statement that fails makes it return false
	 * at once, without marking the transaction successful.
	 */
	private static boolean createTables(DatabaseWrapper db) {
		int ticket = db.beginTransaction();
		Iterator i = tableSchemas.values().iterator();
		while (i.hasNext()) {
			DatabaseSchema schema = (DatabaseSchema) i.next();

			String sqls[] = schema.getSchemaSql();
			int len = sqls.length;
			for (int j = 0; j < len; j++) {
				if (!db.execSQL(sqls[j])) {
					return false;
				}
			}
		}

		db.setTransactionSuccessful(ticket);
		db.endTransaction(ticket);

		return true;
	}

	public final SQLiteStatement compileStatement(String sql) {
		return database.compileStatement(sql);
	}

	public final boolean initDb(String dbCachePath) {
        // junit Assert throws AssertionFailedError on a null or empty path; the throw happens
        // before the try, so it reaches the caller instead of producing a false return.
        Assert.assertTrue("create SqliteDB dbCachePath == null " , !ParamUtils.isNullOrEmpty(dbCachePath));  
		try {
			if ( ParamUtils.isNullOrEmpty(dbCachePath) ) {
				return true;
			}

			ECLog.info(tag, "InitDb :" + dbCachePath);
			// Closing the previous handle first lets initDb be called again with a different path.
			if (database != null) {
				database.close();
			}

			database = SQLiteDatabase.openOrCreateDatabase(dbCachePath, null);
			// The version check must pass before any table creation is attempted.
			if (!VersionChecker.checkVersion(this)) {
				ECLog.error(tag, "check DB version failed");
				return false;
			}

			if (!createTables(this)) {
				ECLog.error(tag, "check Tables failed");
				return false;
			}

			return true;
		} catch (Exception e) {
			ECLog.error(tag, "createDB failed: " + e.getMessage());
			return false;
		}
	}

	/**
	 * A second begin while a ticket is open returns -1 and starts no nested transaction.
	 */
	public final int beginTransaction() {
		if (transactionTicket != 0) {
			ECLog.error(tag, "ERROR beginTransaction transactionTicket:" + transactionTicket);
			return -1;
		}

		Assert.assertTrue("SQLiteDatabase is null" , (database != null));
		
		if (database != null) {
			database.beginTransaction();
			// The cast keeps the low 32 bits of currentTicks; if bit 31 is set the int is negative
			// and the mask clears that bit, e.g. low bits 0x80000005 become 5.
			transactionTicket = (int) (ParamUtils.currentTicks() & 0xFFFFFFFF);
			if (transactionTicket < 0) {
				transactionTicket = transactionTicket & 0x7FFFFFFF;
			}

			ECLog.error(tag, "beginTransaction succ ticket:" + transactionTicket);
		}

		return transactionTicket;
	}

	/**
	 * Marks the open transaction successful only when the ticket matches; a stale or -1 ticket
	 * returns -1 and changes nothing.
	 */
	public final int setTransactionSuccessful(int ticket) {
		if (ticket != transactionTicket) {
			ECLog.error(tag, "ERROR setTransactionSuccessful ticket:"
					+ ticket
					+ " transactionTicket:"
					+ transactionTicket);
			return -1;
		}

		Assert.assertTrue("SQLiteDatabase is null" , (database != null));

		if (database != null) {
			database.setTransactionSuccessful();
			ECLog.error(tag, "setTransactionSuccessful succ transactionTicket:" + transactionTicket);
		}

		return 0;
	}

	/**
	 * Ends the transaction and resets the ticket to 0, which is what lets the next
	 * beginTransaction succeed; a mismatched ticket returns -1 and leaves the transaction open.
	 */
	public final int endTransaction(int ticket) {
		if (ticket != transactionTicket) {
			ECLog.error(tag, "ERROR endTransaction ticket:" + ticket + " transactionTicket:" + transactionTicket);
			return -1;
		}

		Assert.assertTrue( "SQLiteDatabase is null" , (database != null));
		if (database != null) {
			database.endTransaction();
			ECLog.error(tag, "endTransaction succ transactionTicket:" + transactionTicket);

			transactionTicket = 0;
		}

		return 0;
	}

	/**
	 * Returns the new row id from SQLiteDatabase.insert, or -1 when the insert fails or throws.
	 */
	public final long insert(String table, ContentValues values) {
		DbTracker.prepare();
		Assert.assertTrue("SQLiteDatabase is null" , (database != null));	
		long insertId = -1;

		try {
			if (database != null) {
				insertId = database.insert(table, null, values);
				DbTracker.record(table, null, transactionTicket);
			}
		} catch (Exception e) {
			ECLog.error(tag, "insert Error :" + e.getMessage());
		}

		return insertId;
	}

	/**
	 * Replace inserts or overwrites the row whose key conflicts; -1 signals failure.
	 */
	public final long replace(String table, String nullColumnHack, ContentValues initialValues) {
		DbTracker.prepare();
		Assert.assertTrue("SQLiteDatabase is null" , (database != null));	
		long insertId = -1;

		if (database != null) {
			try {
				insertId = database.replace(table, nullColumnHack, initialValues);
				DbTracker.record(table, null, transactionTicket);
			} catch (Exception e) {
				ECLog.error(tag, "repalce  Error :" + e.getMessage());
			}
		}

		return insertId;
	}

	/**
	 * whereArgs are passed as null, so any values must already be written into whereClause;
	 * returns the affected row count, or -1 on exception.
	 */
	public final int update(String table, ContentValues values, String whereClause) {
		DbTracker.prepare();
		Assert.assertTrue("SQLiteDatabase is null" , (database != null));	
		int ret = -1;
		
		try {
			if (database != null) {
				ret = database.update(table, values, whereClause, null);
				DbTracker.record(table, null, transactionTicket);
			}
		} catch (Exception e) {
			ECLog.error(tag, "update Error :" + e.getMessage());
		}

		return ret;
	}

	/**
	 * Unlike the other writes, delete accepts whereArgs; returns the number of deleted rows, or -1
	 * on exception.
	 */
	public final int delete(String table, String whereClause, String[] whereArgs) {
		Assert.assertTrue("SQLiteDatabase is null" , (database != null));	
		int ret = -1;

		try {
			if (database != null) {
				ret = database.delete(table, whereClause, whereArgs);
			}
		} catch (Exception e) {
			ECLog.error(tag, "update delete :" + e.getMessage());
		}

		return ret;
	}

	/**
	 * Selects all columns through a null projection, with the selection inline and no ordering;
	 * returns null if the query throws.
	 */
	public final Cursor query(String table, String selection) {
		DbTracker.prepare();
		Assert.assertTrue("SQLiteDatabase is null" , (database != null));	
		Cursor query = null;

		try {
			if (database != null) {
				query = database.query(table, null, selection, null, null, null, null);
				DbTracker.record(table, query, transactionTicket);
			}
		} catch (Exception e) {
			ECLog.error(tag, "query Error :" + e.getMessage());
		}

		return query;
	}
	
	/**
	 * Passes the SQL text itself to DbTracker.record in place of a table name; returns null on
	 * exception.
	 */
	public final Cursor rawQuery(String sql) {
		DbTracker.prepare();
		Assert.assertTrue("SQLiteDatabase is null" , (database != null));
		Cursor cursor = null;
		
		try {
			if (database != null) {
				cursor = database.rawQuery(sql, null);
				DbTracker.record(sql, cursor, transactionTicket);
			}
		} catch (Exception e) {
			ECLog.error(tag, "startRawQuery Error :" + e.getMessage());
		}
		
		return cursor;
	}


	/**
	 * The sql assertion sits inside the try, but AssertionFailedError is an Error, not an
	 * Exception, so an empty sql escapes the catch and is thrown to the caller.
	 */
	public final boolean execSQL(String sql) {
		DbTracker.prepare();
		Assert.assertTrue("SQLiteDatabase is null" , (database != null));	
		
		if (database != null) {
			try {
				Assert.assertTrue("sql is null" , !ParamUtils.isNullOrEmpty(sql));
				database.execSQL(sql);
				return true;
			} catch (Exception e) {
				ECLog.error(tag, "execSQL Error :" + e.getMessage());
				return false;
			}
		}

		return false;
	}

}
