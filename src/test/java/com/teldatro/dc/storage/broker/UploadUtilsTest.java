/*
 * Starts a JDK HttpServer on a free local port before each test and stops it after. Its single
 * handler parses each JSON body into a map, adds the X-Device header under the key header, queues
 * the map and replies with code 0. The tests call UploadUtils, then poll the queue to see what was
 * posted and check either the parsed reply or the StorageUploadException thrown on bad input.
 */
package com.teldatro.dc.storage.broker;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import com.teldatro.dc.storage.broker.common.UploadUtils;
import com.teldatro.dc.storage.broker.entity.CallbackSendParams;
import com.teldatro.dc.storage.broker.entity.CallbackSendResult;
import com.teldatro.dc.storage.broker.model.exception.StorageUploadException;
import com.teldatro.dc.storage.broker.model.result.CustResult;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The callbacks reach a local HTTP server that records what it gets.
 */
class UploadUtilsTest {

    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Bounded at 10 entries, far above the one post each test makes.
     */
    private final BlockingQueue<Map<String, Object>> received = new ArrayBlockingQueue<>(10);
    private HttpServer server;
    private String base;

    @BeforeEach
    void start() throws Exception {
        // Port 0 lets the system choose a free port, read back into base once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            Map<String, Object> body = JSON.readValue(exchange.getRequestBody(), Map.class);
            body.put("header", exchange.getRequestHeaders().getFirst("X-Device"));
            received.add(body);
            // This code 0 is what sendPostCallback's result must report.
            byte[] reply = "{\"code\":0,\"message\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            // The declared length must match the bytes written, or the client would wait for more.
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @AfterEach
    void stop() {
        server.stop(0);
    }

    @Test
    void postCallbackSendsTheBodyAndReadsTheReply() throws Exception {
        CallbackSendParams params = new CallbackSendParams();
        params.setUrl(base + "/transfer");
        params.setHeaders(Collections.singletonMap("X-Device", "cam-1"));
        params.setBody(Collections.singletonMap("jobId", "job-7"));

        CallbackSendResult result = UploadUtils.sendPostCallback(params);

        assertThat(result.getCode()).isEqualTo(0);
        assertThat(received.poll(5, TimeUnit.SECONDS)).containsEntry("jobId", "job-7").containsEntry("header", "cam-1");
        // A blank URL makes the same call throw StorageUploadException.
        params.setUrl(" ");
        assertThatThrownBy(() -> UploadUtils.sendPostCallback(params)).isInstanceOf(StorageUploadException.class);
    }

    @Test
    void deviceCallbackCarriesPresetAndPictureBackToThePlatform() throws Exception {
        // Unlike the route's configured address, this callback names its own url and header, so
        // the post reaches this server with X-Device cam-2.
        String callback = Base64.getEncoder().encodeToString(("{\"url\":\"" + base + "/device\","
                + "\"header\":{\"X-Device\":\"cam-2\"},\"body\":{\"taskId\":\"t-9\"}}").getBytes(StandardCharsets.UTF_8));
        CustResult result = new CustResult();
        result.setAccessUrl("http://localhost/pic/cam_12.jpg");

        // presetNo 12 is expected from the number after the underscore in cam_12.jpg, and picUrl
        // from the result's accessUrl, both added to the callback's own body.
        UploadUtils.devicePlatformCall("cam_12.jpg", callback, result);

        assertThat(received.poll(5, TimeUnit.SECONDS)).containsEntry("taskId", "t-9").containsEntry("presetNo", 12)
                .containsEntry("picUrl", "http://localhost/pic/cam_12.jpg").containsEntry("header", "cam-2");
        // With this callback string and a.jpg the call throws StorageUploadException instead of
        // posting.
        assertThatThrownBy(() -> UploadUtils.devicePlatformCall("a.jpg", "bm90IGpzb24=", result))
                .isInstanceOf(StorageUploadException.class);
    }
}
