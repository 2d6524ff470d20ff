/*
 * Checks FileUploader. File keys must be 32 lowercase hex digits and differ between calls. A small
 * file written to a temporary folder is uploaded under its key, and the status, id, size and bytes
 * are checked against what NativeInterface recorded.
 */
package com.yuntongxun.ecsdk.core.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.yuntongxun.ecsdk.core.UploadResult;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.platformtools.HashUtils;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FileUploaderTest {
    /**
     * JUnit deletes this folder and its files after each test.
     */
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clears what NativeInterface recorded, so uploads from one test never show in another.
        NativeInterface.reset();
    }

    @Test
    public void filesUploadUnderTheirKey() throws Exception {
        String key = FileUploader.makeFileKey("voice");
        assertTrue(key.matches("[0-9a-f]{32}"));
        assertNotEquals(key, FileUploader.makeFileKey("image"));

        byte[] data = "amr voice".getBytes("UTF-8");
        File file = dir.newFile("v.amr");
        FileOutputStream out = new FileOutputStream(file);
        out.write(data);
        out.close();

        // Passes the hash of the same bytes the file holds; the returned file id is expected to be
        // the key, and fileSize the 9 bytes of "amr voice".
        UploadResult ok = FileUploader.uploadMsgFile("alice", file.getPath(), HashUtils.hash(data), key, 1);
        assertEquals(200, ok.statusCode);
        assertEquals(key, ok.fileId);
        assertEquals(data.length, ok.fileSize);
        assertArrayEquals(data, NativeInterface.getUploadedFile(key));
    }
}
