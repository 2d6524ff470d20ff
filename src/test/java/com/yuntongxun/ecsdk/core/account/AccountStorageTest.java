/*
 * Checks that AccountStorage refuses table access until an account is set. For each uin it must
 * make a folder named by the hash of the uin's decimal text, with image and voice subfolders and
 * an ecsdk.db holding the userinfo, cachemsg and groups tables. A config value written through the
 * storage is then read back straight from the database file.
 */
package com.yuntongxun.ecsdk.core.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.core.storage.StoragePaths;
import com.yuntongxun.ecsdk.platformtools.HashUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountStorageTest {

    @Test
    public void eachAccountGetsItsFoldersAndTables() {
        AccountStorage storage = new AccountStorage(StoragePaths.basePath);
        try {
            storage.getConfigTable();
            fail("storage used before an account was set");
        } catch (AccountNotInitException expected) {
        }

        // Two uins in turn on one storage object, so the second initAccount has to move to a new
        // folder and database.
        for (int uin : new int[]{1001, 1002}) {
            storage.initAccount(uin);
            File dir = new File(StoragePaths.basePath, HashUtils.hash(String.valueOf(uin).getBytes()));
            assertTrue(new File(dir, "image").isDirectory());
            assertTrue(new File(dir, "voice").isDirectory());
            assertNotNull(storage.getCacheMsgTable());
            storage.getConfigTable().put(2, "user" + uin);

            SQLiteDatabase db = SQLiteDatabase.openDatabase(new File(dir, "ecsdk.db").getPath(), null,
                    SQLiteDatabase.OPEN_READONLY);
            // Counts just these three names, so other tables in the file do not change the result.
            Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name IN ('userinfo', 'cachemsg', 'groups')", null);
            assertEquals(3, c.getCount());
            c.close();
            // Key 2 given to put is expected as the id column of userinfo, with the value in the
            // value column.
            c = db.rawQuery("SELECT value FROM userinfo WHERE id = 2", null);
            assertTrue(c.moveToFirst());
            assertEquals("user" + uin, c.getString(0));
            c.close();
            db.close();
        }
    }
}
