package com.teldatro.dc.alarm;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * A local HTTP server on a free port whose answer the test sets, and the polling the engine's
 * scheduled checks need.
 */
public final class LocalHttp {

    private LocalHttp() {
    }

    /**
     * Answers every path with the status and body the supplier gives at that moment, after the
     * given delay.
     */
    public static HttpServer serve(Supplier<Integer> status, Supplier<String> body, long delayMs) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The default executor runs handlers on the dispatcher thread, where one delayed answer
        // would hold up all others; a cached pool lets them overlap.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            try {
                // A delay of 0 returns at once.
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the answer is still sent.
                Thread.currentThread().interrupt();
            }
            byte[] bytes = body.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status.get(), bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static int closedPort() throws IOException {
        // The socket closes on return, leaving a port that nothing listens on.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        // Scheduled checks land at their own pace, so the condition is polled every 200 ms for up
        // to 30 seconds.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(200);
        }
    }
}
