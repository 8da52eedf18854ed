/*
 * Tests NetWorkHelper.makeHttpPostRequest by wrapping its listener callbacks in a blocking helper
 * that returns one string per request. One test points the service.base system property at a
 * StubServer that serves a temp directory, and checks that the request keeps its path under the
 * new host. The other uses MockWebServer to check that an error reply with a body still lets the
 * next request reuse the same connection.
 */
package com.calbetor.lib.base;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;
import stubserver.StubServer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetWorkHelperTest {
    private HttpServer server;

    @After
    public void tearDown() {
        // Clearing the override and stopping the server here keeps the redirect from leaking into
        // later tests.
        System.clearProperty("service.base");
        if (server != null) server.stop(0);
    }

    private String post(String url) throws Exception {
        // Capacity 1 matches the single callback expected per request. A second callback arriving
        // before the poll would make add throw IllegalStateException on the callback's thread.
        BlockingQueue<String> answers = new ArrayBlockingQueue<>(1);
        NetWorkHelper.makeHttpPostRequest(RuntimeEnvironment.getApplication(), url, new JSONObject(), new NetWorkListener() {
            @Override
            public void onSuccess(String result) {
                answers.add("ok " + result);
            }

            @Override
            public void onFailure(int statusCode, String errMsg) {
                answers.add("failed " + statusCode);
            }
        });
        // The poll waits at most 10 seconds and then returns null, so a request that never calls
        // back fails the assertion instead of hanging.
        return answers.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void serviceBaseSendsTheRequestToTheStubServerKeepingThePath() throws Exception {
        Path data = Files.createTempDirectory("stub");
        Files.createDirectories(data.resolve("lockscreen"));
        Files.write(data.resolve("lockscreen/config.json"), "{\"a\":1}".getBytes("UTF-8"));
        server = StubServer.start(0, data);
        System.setProperty("service.base", "http://127.0.0.1:" + server.getAddress().getPort());

        // The host is replaced by service.base while the path is kept. /lockscreen/config is
        // therefore answered from lockscreen/config.json in the data directory.
        assertEquals("ok {\"a\":1}", post("http://lockscreen-service.example/lockscreen/config"));
        // No file backs /nothing, so the stub answers 404 and the listener's onFailure reports
        // that code.
        assertEquals("failed 404", post("https://service-us.example/nothing"));
    }

    @Test
    public void anErrorReplyWithABodyGivesItsConnectionBack() throws Exception {
        try (MockWebServer web = new MockWebServer()) {
            web.enqueue(new MockResponse().setResponseCode(503).setBody("busy"));
            web.enqueue(new MockResponse().setBody("{}"));
            assertEquals("failed 503", post(web.url("/config").toString()));
            assertEquals("ok {}", post(web.url("/config").toString()));
            // The first takeRequest consumes the 503 request. getSequenceNumber counts requests on
            // one connection, so 1 means the second request reused the first one's connection,
            // while 0 would mean a new connection.
            web.takeRequest();
            assertEquals("the second request reuses the connection", 1, web.takeRequest().getSequenceNumber());
        }
    }
}
