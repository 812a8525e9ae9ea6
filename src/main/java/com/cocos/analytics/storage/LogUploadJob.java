package com.cocos.analytics.storage;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.util.Logger;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Posts the oldest stored records as one JSON array to CAAgent's server address and deletes them
 * when the server answers 2xx; otherwise they stay for the next upload.
 */
final class LogUploadJob implements Runnable {
    private static final int BATCH_SIZE = 100;
    private static final int TIMEOUT_MILLIS = 10000;

    LogUploadJob(EventRecorder recorder) {
    }

    @Override
    public void run() {
        // Posts batches of 100 until the table is empty or an upload fails; a failed batch stays
        // and ends this run.
        while (upload(EventDatabase.getOldestRecords(BATCH_SIZE))) {
            Logger.debug("batch uploaded");
        }
    }

    /**
     * True when the batch held records and the server took them.
     */
    private static boolean upload(Map<Long, byte[]> records) {
        if (records.isEmpty()) {
            return false;
        }
        StringBuilder body = new StringBuilder("[");
        // The map keeps id order, so lastId ends as the largest id sent.
        long lastId = 0;
        for (Map.Entry<Long, byte[]> record : records.entrySet()) {
            if (body.length() > 1) {
                body.append(',');
            }
            // Each blob is one stored JSON value and a null blob becomes JSON null, so two records
            // give [{...},{...}].
            body.append(record.getValue() == null ? "null" : new String(record.getValue(), StandardCharsets.UTF_8));
            lastId = record.getKey();
        }
        body.append(']');
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(CAAgent.sharedInstance().getServerUrl()).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Any 2xx, such as 204, counts as taken.
            if (code / 100 == 2) {
                // Deletes by id, so records added during the post have higher ids and stay.
                EventDatabase.deleteRecordsUpTo(lastId);
                return true;
            }
            Logger.error("upload refused: HTTP " + code);
        } catch (IOException e) {
            Logger.logException(e);
        }
        return false;
    }
}
