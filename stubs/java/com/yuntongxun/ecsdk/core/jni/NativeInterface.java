package com.yuntongxun.ecsdk.core.jni;

import com.yuntongxun.ecsdk.core.message.MessageDispatcher;
import com.yuntongxun.ecsdk.platformtools.HashUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the IM SDK's native layer (its JNI library; nothing is loaded). It plays the IM
 * server from data a run gives it: the messages stored per version, answered to sync requests
 * through the dispatcher's onSyncMessageResult, and the files uploaded to it.
 */
public final class NativeInterface {
    private static final Map<Integer, String> messages = new TreeMap<Integer, String>();
    private static final Map<String, byte[]> files = new HashMap<String, byte[]>();
    private static MessageDispatcher dispatcher;
    private static int syncStatus = 200;

    /** The receiver of sync results, as the SDK registers it at login. */
    public static void setDispatcher(MessageDispatcher d) {
        dispatcher = d;
    }

    /** Stores a message (its push JSON) on the server under its version. */
    public static void putMessage(int version, String json) {
        messages.put(version, json);
    }

    /** The status that sync requests are answered with; 200 serves the messages. */
    public static void setSyncStatus(int status) {
        syncStatus = status;
    }

    public static byte[] getUploadedFile(String fileId) {
        return files.get(fileId);
    }

    public static void reset() {
        messages.clear();
        files.clear();
        dispatcher = null;
        syncStatus = 200;
    }

    /**
     * Answers at once with the stored messages of the listed versions, or 580005 when none of them
     * exists. Returns 0 once answered, -1 with nobody to answer.
     */
    public static int syncMessage(String versions) {
        MessageDispatcher d = dispatcher;
        if (d == null) {
            return -1;
        }
        if (syncStatus != 200) {
            d.onSyncMessageResult(syncStatus, null);
            return 0;
        }
        try {
            JSONArray found = new JSONArray();
            for (String v : versions.split(",")) {
                String json = messages.get(Integer.valueOf(v.trim()));
                if (json != null) {
                    found.put(new JSONObject(json));
                }
            }
            if (found.length() == 0) {
                d.onSyncMessageResult(580005, null);
            } else {
                d.onSyncMessageResult(200, new JSONObject().put("messages", found).toString());
            }
        } catch (Exception e) {
            d.onSyncMessageResult(400, null);
        }
        return 0;
    }

    /**
     * Stores the file under fileId. The answer is JSON with statusCode 200, fileId and fileSize;
     * 404 when the file cannot be read, 400 when dataHash is given and is not the file's md5.
     */
    public static String uploadFile(String server, String id, String appKey, String token,
                                    String path, String dataHash, String fileId, int fileType,
                                    int zero, int target) {
        try {
            JSONObject result = new JSONObject();
            byte[] data = read(path);
            if (data == null) {
                return result.put("statusCode", 404).toString();
            }
            if (dataHash != null && dataHash.length() > 0 && !dataHash.equals(HashUtils.hash(data))) {
                return result.put("statusCode", 400).toString();
            }
            files.put(fileId, data);
            return result.put("statusCode", 200).put("fileId", fileId)
                    .put("fileSize", data.length).toString();
        } catch (Exception e) {
            return null;
        }
    }

    private static byte[] read(String path) throws Exception {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            return null;
        }
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
