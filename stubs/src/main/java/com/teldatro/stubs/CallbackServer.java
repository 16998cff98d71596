package com.teldatro.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the services the program calls back in runs (the device callback
 * {@code callback.yuanqu}, the Feign services of 003 and 035, other HTTP callbacks): it logs each
 * request with its body and answers 200 with a small JSON body. Tests start their own local server.
 *
 * Usage: CallbackServer PORT
 */
public class CallbackServer {

    private static final byte[] OK = "{\"code\":\"0\",\"isError\":false,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);

    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, OK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(OK);
            }
        });
        server.start();
        System.out.println("Callback stand-in on port " + args[0]);
    }
}
