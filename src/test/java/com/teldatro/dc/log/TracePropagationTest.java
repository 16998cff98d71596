package com.teldatro.dc.log;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * A request to the program opens a trace in the SDK's filter (dc-log-* headers) and in the dc-log
 * interceptor (dcLog* headers); the calls made while serving it carry the trace on.
 */
class TracePropagationTest extends LogTestBase {

    private HttpServer target;

    /** Headers of the last call received, by path. */
    private final Map<String, Headers> received = new ConcurrentHashMap<>();

    @BeforeEach
    void startTarget() throws IOException {
        target = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        target.createContext("/", exchange -> {
            received.put(exchange.getRequestURI().getPath(), exchange.getRequestHeaders());
            byte[] body = "\"ok\"".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        target.start();
    }

    @AfterEach
    void stopTarget() {
        target.stop(0);
    }

    private MockHttpServletResponse call(MockHttpServletRequestBuilder request) throws Exception {
        return mockMvc.perform(request.header("target", "http://127.0.0.1:" + target.getAddress().getPort()))
                .andExpect(status().isOk()).andReturn().getResponse();
    }

    private String header(String path, String name) {
        return received.get(path).getFirst(name);
    }

    @Test
    void givenTraceIsKeptOnEveryOutgoingCall() throws Exception {
        MockHttpServletResponse response = call(get("/log-test/outgoing").param("page", "2")
                .header("dc-log-trace-id", "sdk-trace-1").header("dcLogTraceId", "old-trace-1"));

        assertThat(response.getHeader("dc-log-trace-id")).isEqualTo("sdk-trace-1");
        assertThat(response.getHeader("dcLogTraceId")).isEqualTo("old-trace-1");
        for (String path : new String[] {"/rest", "/feign", "/hutool"}) {
            assertThat(header(path, "dc-log-trace-id")).as(path).isEqualTo("sdk-trace-1");
        }
        for (String path : new String[] {"/feign", "/okhttp", "/httpclient"}) {
            assertThat(header(path, "dcLogTraceId")).as(path).isEqualTo("old-trace-1");
            assertThat(header(path, "requestArgs")).as(path).isEqualTo("queryArgs: {page=2}");
        }
        assertThat(header("/okhttp", "ipAddress")).isNotBlank();
    }

    @Test
    void missingTraceIsMadeOncePerRequest() throws Exception {
        MockHttpServletResponse response = call(get("/log-test/outgoing"));

        String sdkTrace = response.getHeader("dc-log-trace-id");
        assertThat(sdkTrace).isNotBlank();
        assertThat(header("/rest", "dc-log-trace-id")).isEqualTo(sdkTrace);
        assertThat(header("/hutool", "dc-log-trace-id")).isEqualTo(sdkTrace);
        String oldTrace = header("/okhttp", "dcLogTraceId");
        assertThat(oldTrace).isNotBlank();
        assertThat(header("/httpclient", "dcLogTraceId")).isEqualTo(oldTrace);
        assertThat(header("/okhttp", "requestArgs")).isEmpty();

        call(get("/log-test/outgoing"));
        assertThat(header("/rest", "dc-log-trace-id")).isNotEqualTo(sdkTrace);
        assertThat(header("/okhttp", "dcLogTraceId")).isNotEqualTo(oldTrace);
    }

    @Test
    void spanIdsGrowWithEachCallAndDepth() throws Exception {
        call(get("/log-test/outgoing"));
        // SDK: the request is span 1; each call suggests the next span to its callee.
        assertThat(header("/rest", "dc-log-span-id")).isEqualTo("1");
        assertThat(header("/rest", "dc-log-suggest-span-id")).isEqualTo("2");
        assertThat(header("/feign", "dc-log-suggest-span-id")).isEqualTo("3");
        assertThat(header("/hutool", "dc-log-suggest-span-id")).isEqualTo("4");
        assertThat(header("/hutool", "dc-log-span-id")).isEqualTo("1");
        // dc-log: calls from the root span are 0.1, 0.2, …
        assertThat(header("/feign", "dcLogSpanId")).isEqualTo("0.1");
        assertThat(header("/okhttp", "dcLogSpanId")).isEqualTo("0.2");
        assertThat(header("/httpclient", "dcLogSpanId")).isEqualTo("0.3");

        // As a callee, the request takes the span its caller suggested and numbers under it.
        call(get("/log-test/outgoing").header("dc-log-trace-id", "t").header("dc-log-span-id", "1")
                .header("dc-log-suggest-span-id", "3").header("dcLogTraceId", "t").header("dcLogSpanId", "0.2"));
        assertThat(header("/rest", "dc-log-span-id")).isEqualTo("3");
        assertThat(header("/rest", "dc-log-suggest-span-id")).isEqualTo("4");
        assertThat(header("/feign", "dcLogSpanId")).isEqualTo("0.2.1");
        assertThat(header("/okhttp", "dcLogSpanId")).isEqualTo("0.2.2");
    }
}
