package com.cocos.analytics.storage;

/**
 * Not final: SendJob extends it to run the same upload.
 */
class UploadTask implements Runnable {
    private final EventRecorder recorder;

    UploadTask(EventRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        EventRecorder.checkAndUploadLog(recorder);
    }
}
