/*
 * Keeps the signed-in member's profile in the Member table, used as a one-row store. saveMember
 * empties the table and then inserts. getMember returns whichever row the query yields first, or
 * null when the table is empty or the query fails. Clearing and inserting each open and close the
 * database separately, so if the insert fails after the clear, the table is left empty.
 */
package com.garravik.core.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garravik.core.app.Application;
import com.garravik.core.db.AppDatabaseHelper;
import com.garravik.core.db.orm.Member;

public class MemberDao extends ContextDao{
	
	private static final String TABLE_NAME = "Member";
	
	private static final String ID_NAME = "memberId";
	
	/**
	 * Each constant's string, not its name, is the column that exists in the schema, so the table
	 * has columns such as login, session and token.
	 */
	private static final String SESSION_ID_NAME = "login";
	
	private static final String PHONE_COLUMN_NAME = "session";
	
	private static final String EMAIL_COLUMN_NAME = "checkCode";
	
	private static final String ADDRESS_COLUMN_NAME = "token";
	
	private static final String JOB_COLUMN_NAME = "origin";
	
	private static final String SEX_COLUMN_NAME = "headerProfile";
	
	private static final String BIRTHDAY_COLUMN_NAME = "nickName";
	
	private static final String ID_CARD_COLUMN_NAME = "auditStatus";
	
	private static final String NICK_NAME_COLUMN_NAME = "imAppKey";
	
	private static final String AVATAR_COLUMN_NAME = "imAppToken";
	
	private static final String SIGNATURE_COLUMN_NAME = "iMessageId";
	
	private static final String REMARK_COLUMN_NAME = "mImPwd";
	
	/**
	 * Field names and column names differ (sessionId from login, phone from session and so on);
	 * toContentValues uses the same pairing, so a stored member reads back into the same fields.
	 */
	protected OrmObject fromCursor(Cursor cs) {
		// Column indexes are looked up by name, so this works with any column order the query
		// returns; a column that is absent gives index -1.
		long id = cs.getLong(cs.getColumnIndex(ID_NAME));
		String sessionId = cs.getString(cs.getColumnIndex(SESSION_ID_NAME));
		String phone = cs.getString(cs.getColumnIndex(PHONE_COLUMN_NAME));
		String email = cs.getString(cs.getColumnIndex(EMAIL_COLUMN_NAME));
		String address = cs.getString(cs.getColumnIndex(ADDRESS_COLUMN_NAME));
		String job = cs.getString(cs.getColumnIndex(JOB_COLUMN_NAME));
		String sex = cs.getString(cs.getColumnIndex(SEX_COLUMN_NAME));
		String birthday = cs.getString(cs.getColumnIndex(BIRTHDAY_COLUMN_NAME));
		String idCard = cs.getString(cs.getColumnIndex(ID_CARD_COLUMN_NAME));
		String nickName = cs.getString(cs.getColumnIndex(NICK_NAME_COLUMN_NAME));
		String avatar = cs.getString(cs.getColumnIndex(AVATAR_COLUMN_NAME));
		String signature = cs.getString(cs.getColumnIndex(SIGNATURE_COLUMN_NAME));
		String remark = cs.getString(cs.getColumnIndex(REMARK_COLUMN_NAME));
		
		Member m = new Member();
		m.setId(id);
		m.setSessionId(sessionId);
		m.setPhone(phone);
		m.setEmail(email);
		m.setAddress(address);
		m.setJob(job);
		m.setSex(sex);
		m.setBirthday(birthday);
		m.setIdCard(idCard);
		m.setNickName(nickName);
		m.setAvatar(avatar);
		m.setSignature(signature);
		m.setRemark(remark);
		return m;
	}

	/**
	 * Returns the row id from insert, or -1 when the insert fails; any previously stored member is
	 * deleted first, even if the insert then fails.
	 */
	public Long saveMember(Member member){
		//清空Member
		clearMembers();
		return this.insert(member);
	}
	
	@Override
	protected String getTableName() {
		return TABLE_NAME;
	}

	@Override
	public String getIdValue(OrmObject orm) {
		// This string is compared against the memberId column in OrmDao.update.
		long id = ((Member)orm).getId();
		return String.valueOf(id);
	}

	@Override
	protected ContentValues toContentValues(OrmObject orm) {
		Member m = (Member)orm;
		ContentValues values = new ContentValues();
		// The member's own id goes into memberId, which as INTEGER PRIMARY KEY is the rowid, so
		// inserting a second member with the same id fails unless the table was cleared first.
		values.put(ID_NAME, m.getId());
		values.put(SESSION_ID_NAME, m.getSessionId());
		values.put(PHONE_COLUMN_NAME, m.getPhone());
		values.put(EMAIL_COLUMN_NAME, m.getEmail());
		values.put(ADDRESS_COLUMN_NAME, m.getAddress());
		values.put(JOB_COLUMN_NAME, m.getJob());
		values.put(SEX_COLUMN_NAME, m.getSex());
		values.put(BIRTHDAY_COLUMN_NAME, m.getBirthday());
		values.put(ID_CARD_COLUMN_NAME, m.getIdCard());
		values.put(NICK_NAME_COLUMN_NAME, m.getNickName());
		values.put(AVATAR_COLUMN_NAME, m.getAvatar());
		values.put(SIGNATURE_COLUMN_NAME, m.getSignature());
		values.put(REMARK_COLUMN_NAME, m.getRemark());
		return values;
	}

	@Override
	protected String getIdColumnDefinition() {
		// With no AUTOINCREMENT, the key comes from the object's id as written by toContentValues.
		return ID_NAME + " INTEGER PRIMARY KEY";
	}

	@Override
	protected String[] getColumnDefinitions() {
		return new String[]{
				SESSION_ID_NAME + " TEXT", 
				PHONE_COLUMN_NAME + " TEXT",
				EMAIL_COLUMN_NAME + " TEXT",
				ADDRESS_COLUMN_NAME + " TEXT",
				JOB_COLUMN_NAME + " TEXT",
				SEX_COLUMN_NAME + " TEXT",
				BIRTHDAY_COLUMN_NAME + " TEXT",
				ID_CARD_COLUMN_NAME + " TEXT",
				NICK_NAME_COLUMN_NAME + " TEXT",
				AVATAR_COLUMN_NAME + " TEXT",
				SIGNATURE_COLUMN_NAME + " TEXT",
				REMARK_COLUMN_NAME + " TEXT"
		};
	}

	@Override
	public String getIdColumnName() {
		return ID_NAME;
	}
	
	public Member getMember(){
		SQLiteDatabase db = new AppDatabaseHelper(Application.getContext()).getReadableDatabase();
		Cursor cs = null;
		try {
			// All columns are read with no filter or order; after saveMember there is at most one
			// row, so the first row is the saved member.
			cs = db.query(getTableName(), null, null, null, null, null, null);
			while(cs.moveToNext()){
				return (Member) fromCursor(cs);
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
	
	public void clearMembers(){
		// Deletes every row in one statement; errors are printed and swallowed, so callers cannot
		// tell whether the table was emptied.
		SQLiteDatabase db = new AppDatabaseHelper(Application.getContext()).getWritableDatabase();
		try {
			db.delete(getTableName(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.close();
		}
	}

}
