package com.yuntongxun.ecsdk.core;

import org.json.JSONObject;

/**
 * The native upload's answer: {"statusCode":200,"fileId":"...","fileSize":n}.
 */
public final class UploadResult {
    /** -1 when there was no readable answer. */
    public int statusCode = -1;
    public String fileId;
    public long fileSize;

    public static UploadResult parse(String result) {
        UploadResult r = new UploadResult();
        try {
            JSONObject json = new JSONObject(result);
            // statusCode must be present; without it getInt throws, fileId stays null, fileSize 0
            // and statusCode -1.
            r.statusCode = json.getInt("statusCode");
            // A missing fileId gives null, not an empty string.
            r.fileId = json.optString("fileId", null);
            r.fileSize = json.optLong("fileSize");
        } catch (Exception e) {
            // no answer or not JSON: stays failed
        }
        return r;
    }
}
