/*
 * A JDK HttpServer listens on a free loopback port. Its single handler records the request path,
 * the Authorization header and the body, then answers with mResponseCode. Each test builds
 * FreshdeskApi against that server, calls createTicket, and inspects what arrived. Setup and
 * teardown give every test its own server, and mResponseCode starts at 201 for each one.
 */
package com.welvelix.common;

import android.app.Application;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/** A feedback ticket goes to the help desk with its text, requester and attachments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FreshdeskApiTest {
    private HttpServer mServer;
    /**
     * These are atomic references because the handler runs on the server's dispatcher thread while
     * the test reads them on its own thread.
     */
    private final AtomicReference<String> mPath = new AtomicReference<>();
    private final AtomicReference<String> mAuthorization = new AtomicReference<>();
    private final AtomicReference<String> mBody = new AtomicReference<>();
    private final AtomicInteger mResponseCode = new AtomicInteger(201);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick any free port; a backlog of 0 means the system default.
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        mServer.createContext("/", exchange -> {
            mPath.set(exchange.getRequestURI().getPath());
            mAuthorization.set(exchange.getRequestHeaders().getFirst("Authorization"));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream is = exchange.getRequestBody()) {
                byte[] buffer = new byte[4096];
                int read;
                // The body is read until the stream returns -1, so the whole request is captured
                // before it is decoded.
                while ((read = is.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
            }
            mBody.set(body.toString("UTF-8"));
            // A length of -1 sends the status with no response body.
            exchange.sendResponseHeaders(mResponseCode.get(), -1);
            exchange.close();
        });
        mServer.start();
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    private FreshdeskApi newApi() {
        // The URL is built from the address the server actually bound, since its port is chosen
        // only when the server is created.
        String baseUrl = "http://" + mServer.getAddress().getHostString() + ":" + mServer.getAddress().getPort();
        return new FreshdeskApi(RuntimeEnvironment.getApplication(), baseUrl, "key123", "77");
    }

    @Test
    public void createsTicketWithAttachment() throws Exception {
        File log = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logs.zip");
        Files.write(log.toPath(), "zipdata".getBytes(StandardCharsets.UTF_8));

        boolean created = newApi().createTicket("[App][1.0]", "It crashes", "a@b.com", null, "a@b.com",
                Collections.singletonList(log));

        assertTrue(created);
        assertEquals("/api/v2/tickets", mPath.get());
        // The expected value is HTTP Basic auth with the key as the user and X as the password. It
        // is Base64-encoded with NO_WRAP, so no line break is appended.
        assertEquals("Basic " + Base64.encodeToString("key123:X".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP),
                mAuthorization.get());
        String body = mBody.get();
        assertTrue(body.contains("[App][1.0]"));
        assertTrue(body.contains("It crashes"));
        assertTrue(body.contains("a@b.com"));
        // A filename parameter named after the file, followed by its raw contents, shows that the
        // attachment travels as its own body part.
        assertTrue(body.contains("filename=\"logs.zip\""));
        assertTrue(body.contains("zipdata"));
    }

    @Test
    public void reportsFailureWhenServerRefuses() {
        mResponseCode.set(500);
        // A 500 status makes createTicket return false. The request was still sent in full, so the
        // fifth argument, the requester, still appears in the recorded body.
        assertFalse(newApi().createTicket("s", "c", null, null, "someone", Collections.emptyList()));
        assertTrue(mBody.get().contains("someone"));
    }
}
