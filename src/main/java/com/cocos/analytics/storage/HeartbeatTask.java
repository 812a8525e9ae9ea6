package com.cocos.analytics.storage;

/**
 * Adds a heartbeat only while the recorder has heartbeat enabled.
 */
final class HeartbeatTask implements Runnable {
    private final EventRecorder recorder;

    HeartbeatTask(EventRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        EventRecorder.sendHeartbeat(recorder);
    }
}
