package com.yuntongxun.ecsdk.core.timing;

import java.io.File;

/**
 * File helpers.
 */
public final class FileUtils {

    /** Deletes the file, or the folder with all it holds. */
    public static void delete(File file) {
        // listFiles gives null for a plain file, which ends the recursion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // A folder is deleted only after its children, since a non-empty folder cannot be deleted.
        // A failed delete is not reported.
        file.delete();
    }
}
