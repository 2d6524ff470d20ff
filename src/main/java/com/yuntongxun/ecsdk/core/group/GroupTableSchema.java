/*
 * Holds the SQL for the groups table and its index on groupId; SchemaProvider returns that array
 * so it can be registered with DatabaseWrapper.registerSchema and run by initDb.
 */
package com.yuntongxun.ecsdk.core.group;

import com.yuntongxun.ecsdk.core.database.DatabaseSchema;
import com.yuntongxun.ecsdk.core.database.DatabaseWrapper;
import com.yuntongxun.ecsdk.core.storage.BaseStorage;

public final class GroupTableSchema extends BaseStorage {
	private final DatabaseWrapper database;

	/**
	 * IF NOT EXISTS lets these statements run on every initDb without failing on an existing table
	 * or index.
	 */
	public static final String[] schemaSql = {
        "CREATE TABLE IF NOT EXISTS groups ( groupId TEXT default ''  PRIMARY KEY"
        + " , \n groupName TEXT"
        + ",  \n roomowner TEXT"
        + ",  \n count  INTEGER"
        + ",\n permission INTEGER"
        + ",\n reserved1 INT" + ",\n reserved2 TEXT);",
		"CREATE UNIQUE INDEX IF NOT EXISTS groupMembersgroupNameIndex ON groups (groupId)"};

	public static final class SchemaProvider implements DatabaseSchema {
		public SchemaProvider() {
		}

		public final String[] getSchemaSql() {
			return schemaSql;
		}
	}

	public GroupTableSchema(DatabaseWrapper database) {
		this.database = database;
	}

}
