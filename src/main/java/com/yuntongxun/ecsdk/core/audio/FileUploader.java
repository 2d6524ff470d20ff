/*
 * Makes a hashed file key from the current time plus a prefix, and uploads a message file through
 * the native layer. Both uploadMsgFile overloads call nativeUpload with fixed server and login
 * strings, log the raw native reply, then parse it into an UploadResult. One overload always uses
 * YTX and filters strings through ParamUtils; the other takes the target from the caller.
 */
package com.yuntongxun.ecsdk.core.audio;

import com.yuntongxun.ecsdk.log.ECLog;
import com.yuntongxun.ecsdk.core.UploadResult;
import com.yuntongxun.ecsdk.core.jni.NativeInterface;
import com.yuntongxun.ecsdk.platformtools.HashUtils;
import com.yuntongxun.ecsdk.platformtools.ParamUtils;

public final class FileUploader {
    public static String makeFileKey(String prefix) {
        // The millisecond time comes before the prefix, so the same prefix gives a different key
        // in each new millisecond, but two calls within one millisecond give the same key.
        StringBuilder builder = new StringBuilder(String.valueOf(System.currentTimeMillis()));
        builder.append(prefix);
        return HashUtils.hash(builder.toString().getBytes());
    }

    /**
     * Always targets YTX, with every string argument passed through ParamUtils.getString first.
     */
    public static UploadResult uploadMsgFile(String fid, String mediaFilePath,
                                             String dataHash, String fileId, int fileType) {
        String result = nativeUpload(ParamUtils.getString(""),
                ParamUtils.getString(fid),
                ParamUtils.getString("sample_user"),
                ParamUtils.getString("PASSWORD_PLACEHOLDER"),
                ParamUtils.getString(mediaFilePath),
                ParamUtils.getString(dataHash),
                ParamUtils.getString(fileId),
                fileType,
                UploadTarget.YTX);
        ECLog.debug("ECSDK.IMNativeObject", "[upLoadMsgFile] " + result + " , pathName:" + mediaFilePath);
        // The log above prints the raw reply before parsing, so a reply that fails to parse is
        // still visible in the debug log.
        return UploadResult.parse(result);
    }

    /**
     * Unlike the other overload, strings go to native code as given and the caller picks the
     * target.
     */
    public static UploadResult uploadMsgFile(String fid, String mediaFilePath,
                                             String dataHash, String fileId, int fileType, UploadTarget uploadTarget) {
        String result = nativeUpload("",
                fid,
                "sample_user",
                "PASSWORD_PLACEHOLDER",
                mediaFilePath,
                dataHash,
                fileId,
                fileType,
                uploadTarget);
        ECLog.debug("ECSDK.IMNativeObject", "[upLoadMsgFile] " + result + " , pathName:" + mediaFilePath);
        return UploadResult.parse(result);
    }

    private static String nativeUpload(String serverAddress, String id, String appKey,
                                       String token, String mediaFilePath, String dataHash,
                                       String fileId, int fileType, UploadTarget uploadTarget) {
        // The target goes to native code as its ordinal (NONE 0, YTX 1, MCUSERSIDE 2,
        // MCCHANNELSIDE 3), so reordering UploadTarget changes what is sent; the 0 before it is
        // fixed for every upload.
        return NativeInterface.uploadFile(serverAddress, id, appKey, token, mediaFilePath,
                dataHash, fileId, fileType, 0, uploadTarget.ordinal());
    }
}
