package com.garravik.biz.page.media;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

/**
 * Tells the media library about a new or changed file.
 */
public class MediaScanner {

    public static void scanFile(Context context, File file) {
        // With no MIME type the scanner infers one from the file; no completion callback is asked
        // for.
        MediaScannerConnection.scanFile(context, new String[] {file.getAbsolutePath()}, null, null);
    }
}
