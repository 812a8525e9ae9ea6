package com.cocos.analytics.storage;

/**
 * Queued by addEvent: the same check-and-upload as the periodic UploadTask.
 */
final class SendJob extends UploadTask {

    /**
     * Adds no behaviour; run is UploadTask's.
     */
    SendJob(EventRecorder recorder) {
        super(recorder);
    }
}
