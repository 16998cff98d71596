/*
 * Starts a JDK HttpServer on a free loopback port before the Spring context is built, and points
 * dc.notify.servers at it. It then checks that NotifyService posts email and phone messages there.
 * The handler queues each request as "method path body" and always answers one fixed success JSON.
 * The test reads the reply's fields from the returned GG and the requests from the queue, in the
 * order they were posted.
 */
package com.teldatro.dc.client.notify;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.assertj.core.api.Assertions.assertThat;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpServer;
import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.alarm.api.notify.EmailMessage;
import com.teldatro.dc.alarm.api.notify.PhoneMessage;
import com.teldatro.dc.auth.AuthApplication;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * 014's notify client, joined by the program's @EnableNotifyService, posting to a local notify
 * server that dc.notify.servers names.
 */
@SpringBootTest(classes = AuthApplication.class)
class NotifyServiceTest {

    /**
     * Static so that the handler, created in a static method, can reach it; take blocks until a
     * request has arrived.
     */
    private static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();

    private static HttpServer server;

    @Autowired
    private NotifyService notifyService;

    /**
     * Runs before the context is created, so the server is already listening and its port is known
     * when the property is read.
     */
    @DynamicPropertySource
    static void notifyServer(DynamicPropertyRegistry registry) throws IOException {
        // Port 0 lets the operating system choose a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body may contain spaces, which is why the test splits each entry into at most
            // three parts.
            RECEIVED.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            byte[] reply = "{\"code\":0,\"codename\":\"SUCCESS\",\"result\":\"sent\",\"isError\":false}".getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // ServerManager keeps its addresses in a static list that each context of the JVM adds to:
        // only this test's server stays in it.
        ((List<?>) ReflectionTestUtils.getField(ServerManager.class, "SERVER_SET")).clear();
        // The supplier reads the port that was actually bound.
        registry.add("dc.notify.servers", () -> "127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterAll
    static void stop() {
        // Stops at once, without a delay for exchanges still open.
        server.stop(0);
    }

    @Test
    void emailAndPhoneMessagesArePostedToTheNotifyServer() throws Exception {
        GG email = notifyService.postEmailMessage(EmailMessage.EmailMessageEntityBuilder.builder()
                .withEmail("ops@example.com").withEmailSubject("disk").withContent("disk full").build());
        GG phone = notifyService.postPhoneMessage(PhoneMessage.PhoneMessageEntityBuilder.builder()
                .withPhone("13800000000").withTemplateId(7).withContent("disk full").build());

        // "sent" can only come from the reply of the local server.
        assertThat(email.getResult()).isEqualTo("sent");
        assertThat(phone.isIsError()).isFalse();
        // Each post has returned its reply before the next call, so the email request is the first
        // entry in the queue.
        String[] emailRequest = RECEIVED.take().split(" ", 3);
        assertThat(emailRequest[0] + " " + emailRequest[1]).isEqualTo("POST /v1/dan/notify/postEmail");
        assertThat(JSON.parseObject(emailRequest[2])).containsEntry("email", "ops@example.com")
                .containsEntry("emailSubject", "disk").containsEntry("content", "disk full");
        String[] phoneRequest = RECEIVED.take().split(" ", 3);
        assertThat(phoneRequest[1]).isEqualTo("/v1/dan/notify/postPhone");
        // The template id is posted as the JSON number 7.
        assertThat(JSON.parseObject(phoneRequest[2])).containsEntry("phone", "13800000000").containsEntry("templateId", 7);
    }
}
