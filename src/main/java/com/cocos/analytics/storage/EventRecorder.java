package com.cocos.analytics.storage;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.event.AnalyticsEvent;
import com.cocos.analytics.event.HeartbeatEvent;
import com.cocos.analytics.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Buffers analytics events in memory and moves them to EventDatabase; one scheduler runs
 * heartbeats and periodic uploads, and a separate single-thread executor runs uploads.
 */
public final class EventRecorder {
    private static final Object LOCK = new Object();
    private ScheduledExecutorService scheduler = null;

    Future uploadTask = null;
    private JSONArray pendingEvents = new JSONArray();
    boolean heartbeatEnabled = false;

    ExecutorService executor = null;

    public EventRecorder() {
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Heartbeat check every 30 seconds and upload check every 60, each counted from the end of
        // the previous run, so a slow run delays the next.
        scheduler.scheduleWithFixedDelay(new HeartbeatTask(this), 30L, 30L, TimeUnit.SECONDS);
        scheduler.scheduleWithFixedDelay(new UploadTask(this), 60L, 60L, TimeUnit.SECONDS);
        executor = Executors.newSingleThreadExecutor();
    }

    // Stores pending events and starts an upload when the database holds records and no upload is running.
    static void checkAndUploadLog(EventRecorder recorder) {
        Logger.debug("checkAndUploadLog");
        if (CAAgent.isInited()) {
            if (!EventDatabase.isOpen()) {
                EventDatabase.open();
            }
            if (!EventDatabase.isOpen()) {
                Logger.error("checkAndUploadLog, database is not open!");
                return;
            }
            recorder.flushEvents();
            if (EventDatabase.getRecordCount() != 0) {
                Future task = recorder.uploadTask;
                // At most one upload job runs at a time; a finished or never-started task lets a
                // new one be submitted.
                if (task == null || task.isDone()) {
                    recorder.uploadTask = recorder.executor.submit(new LogUploadJob(recorder));
                }
            }
        }
    }

    /**
     * Synchronized so inserts from the flush path and other callers do not interleave on the
     * database.
     */
    private synchronized void saveRecord(String recordType, String record) {
        if (!EventDatabase.isOpen()) {
            Logger.error("addRecordToDataBase, database init failed!");
            return;
        }
        EventDatabase.insertRecord(recordType, toUtf8Bytes(record));
    }

    /**
     * Returns null for null input, so a null record is inserted as null bytes.
     */
    private static byte[] toUtf8Bytes(String text) {
        byte[] bytes = null;
        if (text != null) {
            try {
                bytes = text.getBytes("UTF-8");
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return bytes;
    }

    static void sendHeartbeat(EventRecorder recorder) {
        // The flag is read without locking, so a change may take effect on a later tick.
        if (recorder.heartbeatEnabled) {
            Logger.debug("send heartbeat event");
            Context context = CAAgent.sharedInstance().getContext();
            if (context != null) {
                recorder.addEvent(new HeartbeatEvent(context));
            }
        }
    }

    /**
     * Copies every pending event into the database under LOCK, then swaps in an empty array so
     * nothing is written twice; an element that throws is logged and skipped but still dropped.
     */
    final void flushEvents() {
        if (pendingEvents != null) {
            synchronized (LOCK) {
                for (int index = 0; index < pendingEvents.length(); index++) {
                    try {
                        saveRecord("userEvent", pendingEvents.get(index).toString());
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }
                pendingEvents = new JSONArray();
            }
        }
    }

    public final void destroy() {
        Logger.debug("destroy...");
        flushEvents();
        scheduler.shutdown();
        executor.shutdown();
    }

    /**
     * Appends under LOCK so it cannot race flushEvents replacing the array, and queues a SendJob
     * on the scheduler thread for each event.
     */
    public final void addEvent(AnalyticsEvent event) {
        if (pendingEvents != null) {
            synchronized (LOCK) {
                pendingEvents.put(event.toJson());
                scheduler.execute(new SendJob(this));
            }
        }
    }

    public final void disableHeartbeat() {
        heartbeatEnabled = false;
    }

    public final void enableHeartbeat() {
        heartbeatEnabled = true;
    }

}
