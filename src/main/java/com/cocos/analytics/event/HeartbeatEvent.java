package com.cocos.analytics.event;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds the app's package name to the type and time fields.
 */
public class HeartbeatEvent extends AnalyticsEvent {
    private final String packageName;

    public HeartbeatEvent(Context context) {
        super("heartbeat");
        packageName = context.getPackageName();
    }

    @Override
    protected void putFields(JSONObject json) throws JSONException {
        json.put("package", packageName);
    }
}
