package com.yuntongxun.ecsdk.platformtools;

import android.content.Context;

/**
 * The application context the SDK was initialised with.
 */
public final class ContextProvider {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context c) {
        // Only the application context is kept, so an Activity passed in is not held.
        context = c == null ? null : c.getApplicationContext();
    }
}
