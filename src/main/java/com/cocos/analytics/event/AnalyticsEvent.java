package com.cocos.analytics.event;

import com.cocos.analytics.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event of the given type, stamped with the time it was made; subclasses add their own fields.
 */
public abstract class AnalyticsEvent {
    private final String type;
    /**
     * Stamped when the event object is built, not when it is stored or sent.
     */
    private final long time = System.currentTimeMillis();

    protected AnalyticsEvent(String type) {
        this.type = type;
    }

    protected void putFields(JSONObject json) throws JSONException {
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("time", time);
            putFields(json);
        } catch (JSONException e) {
            // The object is still returned, holding the fields put before the failure.
            Logger.logException(e);
        }
        return json;
    }
}
