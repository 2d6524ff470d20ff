package com.yuntongxun.ecsdk.core.storage;

import android.os.Environment;

/**
 * Where the SDK keeps its files: one folder per account below basePath.
 */
public final class StoragePaths {
    /**
     * This is read once when the class loads and can be reassigned. The trailing slash lets an
     * account folder be appended directly.
     */
    public static String basePath = Environment.getExternalStorageDirectory() + "/ECSDK/";
}
