/*
 * Sends an upload through the object under test to a local JDK HttpServer. The first test checks
 * what the server receives and what the w callback hears, and a second test points the upload at a
 * closed port. The first test also requires f() to be true with an active network and false
 * without one.
 */
package com.alrotor.wallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.google.android.gms.measurement.a.du;
import com.google.android.gms.measurement.a.u;
import com.google.android.gms.measurement.a.w;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MeasurementUploadTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The uploader gets a du built from the test application's context.
     */
    private final u uploader = new u(new du(app));

    /** What the callback heard. */
    static class Outcome implements w {
        /**
         * Released when the callback fires, so a test can block on the outcome instead of polling
         * for it.
         */
        final CountDownLatch done = new CountDownLatch(1);
        String appId;
        int code;
        Throwable error;
        byte[] body;
        Map<String, List<String>> headers;

        @Override
        public void a(String appId, int code, Throwable error, byte[] body, Map<String, List<String>> headers) {
            this.appId = appId;
            this.code = code;
            this.error = error;
            this.body = body;
            this.headers = headers;
            done.countDown();
        }
    }

    /**
     * Sends "events" for app-1 with one extra header, then waits up to 10 s; a callback that never
     * comes fails the test instead of hanging it.
     */
    private Outcome upload(String url) throws Exception {
        Outcome outcome = new Outcome();
        uploader.a("app-1", new URL(url), "events".getBytes(StandardCharsets.UTF_8),
                Collections.singletonMap("X-Sender", "test"), outcome);
        assertTrue(outcome.done.await(10, TimeUnit.SECONDS));
        return outcome;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads one byte at a time until read returns -1.
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void uploadPostsTheBodyGzippedAndHandsTheReplyToTheCallback() throws Exception {
        assertTrue(uploader.f());
        // The handler runs on the server's own thread and records the method, Content-Encoding,
        // X-Sender and the unzipped body for the checks after the upload.
        final String[] request = new String[4];
        // Port 0 lets the system pick a free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upload", exchange -> {
            request[0] = exchange.getRequestMethod();
            request[1] = exchange.getRequestHeaders().getFirst("Content-Encoding");
            request[2] = exchange.getRequestHeaders().getFirst("X-Sender");
            request[3] = new String(read(new GZIPInputStream(exchange.getRequestBody())), StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Etag", "stored");
            // A length of 2 matches the two bytes of "ok" written next.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            Outcome outcome = upload("http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            // The body arrives with Content-Encoding gzip, so unzipping it in the handler must
            // give back "events".
            assertArrayEquals(new String[]{"POST", "gzip", "test", "events"}, request);
            assertEquals("app-1", outcome.appId);
            assertEquals(200, outcome.code);
            assertNull(outcome.error);
            assertEquals("ok", new String(outcome.body, StandardCharsets.UTF_8));
            assertEquals(Collections.singletonList("stored"), outcome.headers.get("Etag"));
        } finally {
            server.stop(0);
        }

        // With no active network, f() must report false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(uploader.f());
    }

    @Test
    public void unreachableUrlGivesCodeZeroAndTheIOException() throws Exception {
        int port;
        // A port is bound and then closed, so nothing is listening on it and the connection is
        // refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        Outcome outcome = upload("http://127.0.0.1:" + port + "/upload");
        // A failed connection reaches the callback as code 0, the IOException and a null body.
        assertEquals(0, outcome.code);
        assertTrue(outcome.error instanceof IOException);
        assertNull(outcome.body);
    }
}
