package com.teldatro.dc;

import static org.assertj.core.api.Assertions.assertThat;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;

/**
 * A local HTTP server for tests, on a free port: keeps each request it receives and answers 200 with
 * the JSON body that {@code reply} gives for the request's path and query.
 */
public final class LocalHttpServer {

    /** A received request; {@code header} is the value of the header named at start, if any. */
    public record Request(String method, String uri, String header, String body) {
    }

    private final BlockingQueue<Request> received = new LinkedBlockingQueue<>();

    private final HttpServer server;

    public LocalHttpServer(String headerName, Function<String, String> reply) {
        try {
            // Port 0 lets the system choose a free port; a backlog of 0 means the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            // The request is queued before the reply is built, so a test sees it even if reply
            // throws.
            received.add(new Request(exchange.getRequestMethod(), uri,
                    headerName == null ? null : exchange.getRequestHeaders().getFirst(headerName),
                    new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            // reply receives the whole request URI, path and query string together.
            byte[] body = reply.apply(uri).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            // An empty reply gives length 0, which HttpServer treats as chunked; the close below
            // still ends the response.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The next request received, waiting up to 10 seconds for it. */
    public Request received() throws InterruptedException {
        // poll returns null after 10 seconds, which fails the assertion instead of hanging the
        // test.
        Request request = received.poll(10, TimeUnit.SECONDS);
        assertThat(request).isNotNull();
        return request;
    }

    public void clear() {
        // Drops requests from earlier steps, so the next received() sees only new ones.
        received.clear();
    }

    public void stop() {
        server.stop(0);
    }
}
