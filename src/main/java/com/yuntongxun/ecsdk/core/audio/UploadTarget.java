/*
 * Upload destinations; FileUploader sends each constant's ordinal to native code.
 */
package com.yuntongxun.ecsdk.core.audio;

public enum UploadTarget {
    NONE,
    YTX,
    MCUSERSIDE,
    MCCHANNELSIDE
}
