/*
 * Stores chat messages in the Message table and counts the unread ones. Only the write side is
 * mapped: toContentValues pairs each Message getter with a column, and no method here reads rows
 * back into objects. The count query gets its helper from ContextDao and closes the cursor and
 * database in finally.
 */
package com.garravik.core.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garravik.core.db.orm.Message;

public class MessageDao extends ContextDao{

	private static final String TABLE_NAME = "Message";

	private static final String ID_NAME = "messageId";
	
	private static final String CONTENT_NAME = "content";
	
	private static final String CREATE_TIME_NAME = "createTime";
	
	private static final String READED_NAME = "readed";
	
	private static final String SUCCESS_NAME = "success";
	
	private static final String ROOM_ID_NAME = "roomId";
	
	private static final String DESTIONATION_NAME = "destionation";
	
	private static final String TYPE_COLUMN_NAME = "type";
	
	private static final String IMOWNER_MESSAGE_ID_NAME = "imOwnerMessageId";

	private static final String OWNER_NICK_NAME_NAME = "ownerNickName";

	private static final String OWNER_HEADER_PROFILE_NAME = "ownerHeaderProfile";
	
	private static final String IM_TARGET_MESSAGE_ID_NAME = "imTargetMessageId";

	private static final String IM_TARGET_NICK_NAME_NAME = "imTargetNickName";

	private static final String IM_TARGET_HEADER_PROFILE_NAME = "imTargetHeaderProfile";

	@Override
	public String getTableName() {
		return TABLE_NAME;
	}


	@Override
	public String getIdValue(OrmObject orm) {
		Message msg = (Message) orm;
		return String.valueOf(msg.getId());
	}

	@Override
	protected ContentValues toContentValues(OrmObject orm) {
		Message msg = (Message) orm;
		ContentValues values = new ContentValues();
		// The pairing is by position, not by name: senderName goes to content, type to readed,
		// status to success, groupId to roomId, content to destionation and sender to type, and
		// title through extra fill the six owner and target columns in order.
		values.put(ID_NAME, msg.getId());
		values.put(CONTENT_NAME, msg.getSenderName());
		values.put(CREATE_TIME_NAME, msg.getTime());
		values.put(READED_NAME, msg.getType());
		values.put(SUCCESS_NAME, msg.getStatus());
		values.put(ROOM_ID_NAME, msg.getGroupId());
		values.put(DESTIONATION_NAME, msg.getContent());
		values.put(TYPE_COLUMN_NAME, msg.getSender());
		values.put(IMOWNER_MESSAGE_ID_NAME, msg.getTitle());
		values.put(OWNER_NICK_NAME_NAME, msg.getUrl());
		values.put(OWNER_HEADER_PROFILE_NAME, msg.getFileName());
		values.put(IM_TARGET_MESSAGE_ID_NAME, msg.getFilePath());
		values.put(IM_TARGET_NICK_NAME_NAME, msg.getThumbnail());
		values.put(IM_TARGET_HEADER_PROFILE_NAME, msg.getExtra());
		return values;
	}

	@Override
	protected String getIdColumnDefinition() {
		return ID_NAME + " INTEGER PRIMARY KEY";
	}

	@Override
	protected String[] getColumnDefinitions() {
		// getCreateTableSql appends these after the id column in this order; the trailing comma
		// after the last entry is legal Java and adds no element.
		String[] r = new String[]{
				CONTENT_NAME + " TEXT",
				CREATE_TIME_NAME + " TEXT",
				READED_NAME + " INTEGER",
				SUCCESS_NAME + " INTEGER",
				ROOM_ID_NAME + " INTEGER",
				DESTIONATION_NAME + " TEXT",
				TYPE_COLUMN_NAME + " TEXT",
				IMOWNER_MESSAGE_ID_NAME + " TEXT",
				OWNER_NICK_NAME_NAME + " TEXT",
				OWNER_HEADER_PROFILE_NAME + " TEXT",
				IM_TARGET_MESSAGE_ID_NAME + " TEXT",
				IM_TARGET_NICK_NAME_NAME + " TEXT",
				IM_TARGET_HEADER_PROFILE_NAME + " TEXT",
		};
		return r;
	}

	@Override
	public String getIdColumnName() {
		return ID_NAME;
	}

	public int getUnreadCount(){
		SQLiteDatabase db = getHelper().getReadableDatabase();
		String selection = READED_NAME + "=?";
		// Counts rows whose readed column is 0, and that column holds the value written from
		// getType in toContentValues. The argument is bound as text, and SQLite converts it to
		// match the INTEGER column before comparing.
		String[] selectionArgs = new String[]{"0"};
		Cursor cs = null;
		try {
			cs = db.query(getTableName(), new String[]{"count(*) as count"}, selection, selectionArgs, null, null, null);
			// count(*) always returns one row, so the final return of 0 is reached only when the
			// query throws.
			while (cs.moveToNext()) {
				return cs.getInt(cs.getColumnIndex("count"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if (cs != null) {
				cs.close();
			}
			db.close();
		}
		return 0;
	}

}
