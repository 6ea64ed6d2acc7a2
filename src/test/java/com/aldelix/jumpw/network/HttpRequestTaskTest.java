/*
 * Checks that HttpRequestTask keeps trying until it gets a complete, successful reply, and passes
 * only that reply to its listener. A local HttpServer answers each request in turn: first a 500
 * error page, then a 200 whose declared length promises more bytes than are ever sent before the
 * exchange closes, then a full 200 JSON body. The test pumps the Robolectric main looper while it
 * waits for onSuccess. It then requires exactly one delivered string and exactly three requests at
 * the server.
 */
package com.aldelix.jumpw.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.aldelix.jumpw.listener.ResultListener;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

    /** An error page, then a body cut off partway, then the answer: only the answer is delivered. */
    @Test
    public void errorStatusAndCutBodyAreRetried() throws Exception {
        // Incremented on the server's handler thread and read by the test thread at the end, hence
        // an atomic counter.
        AtomicInteger attempts = new AtomicInteger();
        // Port 0 lets the system pick a free port; the URL below reads the real one back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            int attempt = attempts.incrementAndGet();
            byte[] body = (attempt == 1 ? "<h1>500</h1>" : "{\"RES\":0}").getBytes(StandardCharsets.UTF_8);
            // On attempt 2 the body "{\"RES\":0}" is 9 bytes but 59 are declared, so the reader
            // sees the stream end early.
            exchange.sendResponseHeaders(attempt == 1 ? 500 : 200, attempt == 2 ? body.length + 50 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.flush();
            if (attempt == 2) {
                exchange.close(); // the promised rest never comes
            } else {
                out.close();
            }
        });
        server.start();
        // Written by the listener callback and read by the polling loop, so a concurrent list is
        // used.
        List<String> results = new CopyOnWriteArrayList<>();
        try {
            new HttpRequestTask(RuntimeEnvironment.getApplication()).start(new ResultListener() {
                @Override
                public void onSuccess(String response) {
                    results.add(response);
                }

                @Override
                public void onCancelled() {
                }
            }, "{}", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // Polls at most 300 times, 20 ms apart (about 6 s); idling the main looper each round
            // runs callbacks posted there.
            for (int i = 0; i < 300 && results.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopped in finally so the port is released even when the task or the wait throws.
            server.stop(0);
        }
        assertEquals(List.of("{\"RES\":0}"), results);
        assertEquals(3, attempts.get());
    }
}
