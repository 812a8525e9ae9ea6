package com.cocos.analytics;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * The analytics start: keeps the application context and the analytics server's address that
 * uploads are posted to.
 */
public final class CAAgent {
    @SuppressLint("StaticFieldLeak")
    private static final CAAgent INSTANCE = new CAAgent();

    private Context context;
    private String serverUrl;

    private CAAgent() {
    }

    public static void init(Context context, String serverUrl) {
        // Keeps the application context, so no Activity is held by this static field.
        INSTANCE.context = context.getApplicationContext();
        INSTANCE.serverUrl = serverUrl;
    }

    public static boolean isInited() {
        // Only the context is checked; the server address may still be null.
        return INSTANCE.context != null;
    }

    public static CAAgent sharedInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public String getServerUrl() {
        return serverUrl;
    }
}
