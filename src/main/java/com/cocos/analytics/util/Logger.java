package com.cocos.analytics.util;

import android.util.Log;

public final class Logger {
    private static final String TAG = "CocosAnalytics";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }

    public static void logException(Exception e) {
        // Logs the exception's text as the message, plus its stack trace.
        Log.e(TAG, String.valueOf(e), e);
    }
}
