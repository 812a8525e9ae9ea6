package com.cocos.analytics.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cocos.analytics.CAAgent;
import com.cocos.analytics.event.AnalyticsEvent;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class EventRecorderTest {
    /**
     * Each POST body in arrival order; the server thread writes it, hence a copy-on-write list.
     */
    private final List<String> batches = new CopyOnWriteArrayList<>();
    /**
     * volatile: set by the test, read on the server thread.
     */
    private volatile int status = 200;
    private HttpServer server;
    private Context context;
    private EventRecorder recorder;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            batches.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // Length -1: the answer has a status and no body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        CAAgent.init(context, "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/events");
        // The database needs CAAgent's context, so it opens after init.
        EventDatabase.open();
        recorder = new EventRecorder();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static AnalyticsEvent event(String type) {
        return new AnalyticsEvent(type) {
        };
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls every 20 ms for up to 10 s, since uploads run off the test thread.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }

    @Test
    public void addedEventReachesServerAndLeavesDatabase() throws Exception {
        recorder.addEvent(event("level_start"));
        // Waits for both: the server records the post before the answer that lets the record be
        // deleted.
        await(() -> !batches.isEmpty() && EventDatabase.getRecordCount() == 0);
        assertTrue(batches.get(0), batches.get(0).matches("\\[\\{\"type\":\"level_start\",\"time\":\\d+}]"));
    }

    @Test
    public void refusedUploadStaysForTheNextUploadTask() throws Exception {
        status = 500;
        recorder.addEvent(event("refused"));
        // Waits for the queued job to be done, since a refused upload leaves nothing in the
        // database to poll.
        await(() -> recorder.uploadTask != null && recorder.uploadTask.isDone());
        assertEquals(1, batches.size());
        assertEquals(1, EventDatabase.getRecordCount());

        status = 200;
        new UploadTask(recorder).run();
        await(() -> EventDatabase.getRecordCount() == 0);
        // The resent batch equals the first, time stamp included.
        assertEquals(batches.get(0), batches.get(1));
    }

    @Test
    public void heartbeatIsAddedOnlyWhileEnabled() throws Exception {
        // 500 keeps any upload from deleting the heartbeat record.
        status = 500;
        new HeartbeatTask(recorder).run();
        recorder.enableHeartbeat();
        new HeartbeatTask(recorder).run();
        recorder.disableHeartbeat();
        new HeartbeatTask(recorder).run();
        recorder.flushEvents();
        List<byte[]> records = List.copyOf(EventDatabase.getOldestRecords(10).values());
        assertEquals(1, records.size());
        String heartbeat = new String(records.get(0), StandardCharsets.UTF_8);
        assertTrue(heartbeat, heartbeat.contains("\"type\":\"heartbeat\",\"time\":"));
        assertTrue(heartbeat, heartbeat.contains("\"package\":\"" + context.getPackageName() + "\""));
    }

    @Test
    public void destroyStoresEventsStillInMemory() throws Exception {
        // Clears CAAgent's context by reflection so isInited is false; finally puts it back for
        // the other tests.
        Field appContext = CAAgent.class.getDeclaredField("context");
        appContext.setAccessible(true);
        appContext.set(CAAgent.sharedInstance(), null); // not inited: no job takes the event from memory
        try {
            recorder.addEvent(event("pending"));
            recorder.destroy();
            assertEquals(1, EventDatabase.getRecordCount());
        } finally {
            appContext.set(CAAgent.sharedInstance(), context);
        }
    }
}
