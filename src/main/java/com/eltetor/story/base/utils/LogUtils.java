package com.eltetor.story.base.utils;

import android.util.Log;

/**
 * 日志
 */
public class LogUtils {
    private static final String TAG = "vtrip_android";

    /**
     * Uses the caller's tag. error always logs under TAG.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
