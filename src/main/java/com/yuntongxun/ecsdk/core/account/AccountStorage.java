/*
 * Sets up per-account storage on disk and opens that account's database, then hands out its config
 * and cached-message tables. initAccount hashes the numeric uin and uses it as the directory name
 * under two roots: a root holding the database and the account root holding the image and voice
 * folders. Each call with a new uin opens a fresh database, builds the tables on it and loads the
 * message cache. The getters throw AccountNotInitException while uin is 0. resetAccount only
 * zeroes uin, so the getters refuse again, but the directories and the open database objects stay
 * in place.
 */
package com.yuntongxun.ecsdk.core.account;

import android.os.Handler;

import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.core.database.DatabaseWrapper;
import com.yuntongxun.ecsdk.core.storage.CacheMsgTable;
import com.yuntongxun.ecsdk.core.storage.CacheMsgTableFactory;
import com.yuntongxun.ecsdk.core.storage.ConfigTable;
import com.yuntongxun.ecsdk.core.storage.ConfigTableFactory;
import com.yuntongxun.ecsdk.core.storage.StoragePaths;
import com.yuntongxun.ecsdk.core.group.GroupTableSchema;
import com.yuntongxun.ecsdk.core.group.GroupTableSchema.SchemaProvider;
import com.yuntongxun.ecsdk.core.timing.FileUtils;
import com.yuntongxun.ecsdk.platformtools.HashUtils;

import java.io.File;

public class AccountStorage
{
	private static final String TAG = AccountStorage.class.getSimpleName();
	private ConfigTable configTable;
	private CacheMsgTable cacheMsgTable;
	private GroupTableSchema groupTable;
	private DatabaseWrapper dbStore;
	private Handler handler;
	private int uin = 0;
	private String rootPath;
	private String uinPath;
	private String accountPath;

	static {

		// The three table factories are registered once, at class load, under the hashCode of each
		// table name string. This happens before any DatabaseWrapper is built in initAccount.
		DatabaseWrapper.registerSchema(new ConfigTableFactory(), "CONFIG_TABLE".hashCode());
		DatabaseWrapper.registerSchema(new CacheMsgTableFactory(),  "CACHEMSG_TABLE".hashCode());
		DatabaseWrapper.registerSchema(new SchemaProvider(),  "GROUP_TABLE".hashCode());
	}
	
	public AccountStorage(String rootPath) {
		this.rootPath = rootPath;
		// The no-argument Handler binds to the Looper of the constructing thread, so the
		// constructor must run on a thread that has one.
		this.handler = new Handler();
	}

	public static File getBaseDir()
	{
		// The directory and any missing parents are created on demand. The mkdirs result is
		// ignored, so the returned File may still not exist.
		File basePath = new File(StoragePaths.basePath);
		if (!basePath.exists())
			basePath.mkdirs();

		return basePath;
	}

	public final void resetAccount() {
		uin = 0;
		ECLog.warn(TAG, "account storage reset");
	}
	
	public final void initAccount(int uin) {
		// Repeating the current uin is a no-op, so the database is not reopened for the same
		// account.
		if (uin == this.uin) {
			return;
		}
		ECLog.info(TAG, "has set uin:" + uin);
		this.uin = uin;

		String account = "" + this.uin;
		// Both directory paths share this hashed leaf name; for uin 12345 it is hash("12345")
		// under rootPath and under StoragePaths.basePath.
		account = HashUtils.hash(account.getBytes());
		
		File file;
		// 初始化AccountPath目录
		this.accountPath = rootPath + account + "/";
		
		this.uinPath = StoragePaths.basePath + account + "/";
		
		StringBuilder dbPathBuilder = new StringBuilder(uinPath);
		dbPathBuilder.append("ecsdk.db");
		
		// 初始化uinPath目录
		file = new File(uinPath);
		// A brand-new database directory means the media under a distinct account root has no
		// matching database, so that root is deleted and recreated below.
		if (!file.exists()) {
			file.mkdirs();
			if(!uinPath.equalsIgnoreCase(accountPath)){
				// 删除AccountPath目录
				FileUtils.delete(new File(accountPath));
			}
		}
		
		// 初始化AccountPath目录
		file = new File(accountPath);
		if (!file.exists()) {
			// mkdir, not mkdirs, so rootPath itself must already exist for this to succeed.
			file.mkdir();
		}

		if (this.uin == 0) {
			throw new AccountNotInitException();
		}

		// 初始化图片目录
		file = new File(accountPath + "image/");
		if (!file.exists()) {
			file.mkdir();
		}

		if (this.uin == 0) {
			throw new AccountNotInitException();
		}
		
		// 初始化语音目录
		file = new File(accountPath + "voice/");
		if (!file.exists()) {
			file.mkdir();
		}

		dbStore = new DatabaseWrapper();
		if (!dbStore.initDb(dbPathBuilder.toString()))
		{
			throw new AccountNotInitException();
		}

		configTable = new ConfigTable(dbStore);
		cacheMsgTable = new CacheMsgTable(dbStore);
		groupTable = new GroupTableSchema(dbStore);
		
		// The cache is loaded only after all three tables are built on the same database.
		cacheMsgTable.load();
	}

	public final boolean isUinUnset() {
		return uin == 0;
	}

	public final ConfigTable getConfigTable() {
		if (this.uin == 0) {
			throw new AccountNotInitException();
		}
		return configTable;
	}
	
	public final CacheMsgTable getCacheMsgTable() {
		if (this.uin == 0) {
			throw new AccountNotInitException();
		}
		return cacheMsgTable;
	}

}
