/*
 * Boots the application with MockMvc and points its outbound traffic at one static
 * LocalHttpServer, so each request the program sends can be read back and checked. The server is
 * wired in through dynamic properties before the Spring context starts, and it answers by URI
 * prefix; the clients under test parse those answers into their results. Most tests clear the
 * server, trigger one call, then take the recorded request with received() and assert its method,
 * URI, header or JSON body. The two ObsUtil tests check storage instead, fetching the stored file
 * back through the returned access URL.
 */
package com.teldatro.dc.storage.broker;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.jayway.jsonpath.JsonPath;
import com.teldatro.dc.LocalHttpServer;
import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.dc.api.CommentApi;
import com.teldatro.dc.storage.broker.entity.CustResult;
import com.teldatro.dc.storage.broker.response.Response;
import com.teldatro.dc.storage.sdk.StorageService;
import com.teldatro.dc.storagesdk.core.ObsUtil;
import com.teldatro.dc.teldatro.open.platform.api.AgentApi;
import com.teldatro.dc.teldatro.open.platform.api.DocumentApi;
import com.teldatro.dc.teldatro.open.platform.api.model.DeviceAuthRecords;
import com.teldatro.dc.teldatro.open.platform.api.rest.RestResponse;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.SequenceInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;

/**
 * What the program sends out: the device callback of the upload route, the Feign clients of 003,
 * 035 and 038 (their services pointed at a local server of this test), and 035's upload facade.
 */
@SpringBootTest(classes = AuthApplication.class)
@AutoConfigureMockMvc
class CallbacksAndClientsTest {

    /**
     * Replies are picked by URI prefix: standard uploads get a result whose path is
     * dc/received.txt, open-platform calls get data "done" with traceId t-1 as assertReply
     * expects, and anything else, such as the comment service's GET, gets code "0" as a string
     * with data true.
     */
    private static final LocalHttpServer SERVER = new LocalHttpServer("ovo-authorization", uri -> uri.startsWith("/api/dc/storage/standard/upload")
            ? "{\"code\":0,\"isError\":false,\"data\":{\"path\":\"dc/received.txt\",\"storageType\":\"aliyun\"}}"
            : uri.startsWith("/api/teldatro/open-platform/")
            ? "{\"code\":0,\"codename\":\"SUCCESS\",\"result\":\"成功\",\"isError\":false,\"data\":\"done\",\"traceId\":\"t-1\"}"
            : "{\"code\":\"0\",\"isError\":false,\"data\":true}");

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private CommentApi commentApi;

    @Autowired
    private StorageService storageService;

    @Autowired
    private ObsUtil obsUtil;

    @Autowired
    private AgentApi agentApi;

    @Autowired
    private DocumentApi documentApi;

    /**
     * Runs before the context is built, so the callback address and the simple-discovery instances
     * of the three named services all resolve to this test's server, and a Feign client looking up
     * any of those service names sends to SERVER.
     */
    @DynamicPropertySource
    static void localServer(DynamicPropertyRegistry registry) {
        String url = SERVER.url();
        registry.add("callback.yuanqu", () -> url + "/callback/yuanqu");
        registry.add("spring.cloud.discovery.client.simple.instances.dc-comment-server[0].uri", () -> url);
        registry.add("spring.cloud.discovery.client.simple.instances.dc-storage-broker-trace[0].uri", () -> url);
        registry.add("spring.cloud.discovery.client.simple.instances.teldatro-open-platform-server[0].uri", () -> url);
    }

    @AfterAll
    static void stop() {
        SERVER.stop();
    }

    @Test
    void deviceUploadPostsTheCallback() throws Exception {
        // Clearing first makes received() return the request this test causes rather than one left
        // by an earlier test.
        SERVER.clear();
        // The callback is Base64 of JSON whose body holds mac and deviceId; it carries no url, so
        // the post is expected at the configured callback.yuanqu address.
        String callback = Base64.getEncoder().encodeToString("{\"body\":{\"mac\":\"AA:BB\",\"deviceId\":7}}".getBytes(StandardCharsets.UTF_8));
        // The file name cam_3.jpg is where presetNo comes from: the test expects 3, the number
        // after the underscore.
        String reply = mockMvc.perform(multipart("/api/dc/storage/oss/upload")
                        .file(new MockMultipartFile("pic", "cam_3.jpg", "image/jpeg", new byte[] {1, 2, 3}))
                        .param("platform", "device").param("storageType", "minio").param("callback", callback))
                .andExpect(jsonPath("$.isError").value(false)).andReturn().getResponse().getContentAsString();

        LocalHttpServer.Request request = SERVER.received();
        assertThat(request.method()).isEqualTo("POST");
        assertThat(request.uri()).isEqualTo("/callback/yuanqu");
        // deviceMac is the callback body's mac under a new key, and deviceId arrives as the number
        // 7.
        assertThat(JsonPath.<String>read(request.body(), "$.deviceMac")).isEqualTo("AA:BB");
        assertThat(JsonPath.<Integer>read(request.body(), "$.deviceId")).isEqualTo(7);
        assertThat(JsonPath.<Integer>read(request.body(), "$.presetNo")).isEqualTo(3);
        // picUrl must be the accessUrl the upload itself returned, so the callback points at the
        // stored picture.
        assertThat(JsonPath.<String>read(request.body(), "$.picUrl")).isEqualTo(JsonPath.read(reply, "$.data.accessUrl"));
    }

    @Test
    void commentApiCallsItsService() throws Exception {
        SERVER.clear();
        // The third reply branch answers this call, so getData() is true only if the client parses
        // that reply.
        assertThat(commentApi.proxyOrderCallBack(5).getData()).isTrue();

        LocalHttpServer.Request request = SERVER.received();
        assertThat(request.method()).isEqualTo("GET");
        assertThat(request.uri()).isEqualTo("/dc-comment-server/feign/meituanComment/proxyOrderCallBack?commentId=5");
    }

    @Test
    void storageServiceUploadsTheFileAsMultipart() throws Exception {
        SERVER.clear();
        File file = Files.createTempFile("sdk", ".txt").toFile();
        Files.writeString(file.toPath(), "sdk file body");

        // Fully qualified because entity.CustResult, imported for ObsUtil, has the same simple
        // name.
        Response<com.teldatro.dc.storage.broker.model.result.CustResult> response =
                storageService.uploadStandardPath(file, "dc", "211");

        assertThat(response.getIsError()).isFalse();
        // dc/received.txt comes from the server's reply, not from the temp file's name, which
        // shows the result is read from the response.
        assertThat(response.getData().getPath()).isEqualTo("dc/received.txt");
        LocalHttpServer.Request request = SERVER.received();
        // The string "dc" travels as the businessCode query parameter, while the file goes in the
        // body as a multipart part named file.
        assertThat(request.uri()).startsWith("/api/dc/storage/standard/upload").contains("businessCode=dc");
        assertThat(request.body()).contains("name=\"file\"").contains("sdk file body");
    }

    @Test
    void storageServiceSendsAMultipartFileAsAPart() throws Exception {
        SERVER.clear();
        MockMultipartFile file = new MockMultipartFile("file", "sdk.txt", "text/plain",
                "multipart file body".getBytes(StandardCharsets.UTF_8));

        // The MultipartFile overload; the test checks only that the same part name, query
        // parameter and content reach the server.
        Response<com.teldatro.dc.storage.broker.model.result.CustResult> response = storageService.uploadStandardPath(
                file, "soft", "default", "dc", "211", null, null, false, null, null, 0, null, null, null);

        assertThat(response.getIsError()).isFalse();
        LocalHttpServer.Request request = SERVER.received();
        assertThat(request.uri()).startsWith("/api/dc/storage/standard/upload").contains("businessCode=dc");
        assertThat(request.body()).contains("name=\"file\"").contains("multipart file body");
    }

    @Test
    void obsUtilUploadsThroughTheBrokerStrategy() throws Exception {
        // No SERVER request is checked here; the upload is proven by downloading the file from its
        // accessUrl with a plain HttpClient.
        GG<CustResult> result = obsUtil.upload("minio", 1, true, null, null, "sdk.txt",
                new ByteArrayInputStream("through ObsUtil".getBytes(StandardCharsets.UTF_8)));

        assertThat(result.isIsError()).isFalse();
        HttpResponse<String> stored = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(result.getData().getAccessUrl())).build(), HttpResponse.BodyHandlers.ofString());
        assertThat(stored.body()).isEqualTo("through ObsUtil");
    }

    @Test
    void obsUtilStoresAWholeStreamThatReportsLessThanItsLength() throws Exception {
        // available() of a SequenceInputStream is only that of its current part
        GG<CustResult> result = obsUtil.upload("minio", 1, true, null, null, "seq.txt", new SequenceInputStream(
                new ByteArrayInputStream("through ".getBytes(StandardCharsets.UTF_8)),
                new ByteArrayInputStream("a sequence".getBytes(StandardCharsets.UTF_8))));

        // At the start available() covers only the 8 bytes of "through ", yet the stored body must
        // hold all 18 bytes, so the upload has to read the stream to its end.
        assertThat(result.isIsError()).isFalse();
        HttpResponse<String> stored = HttpClient.newHttpClient().send(
                HttpRequest.newBuilder(URI.create(result.getData().getAccessUrl())).build(), HttpResponse.BodyHandlers.ofString());
        assertThat(stored.body()).isEqualTo("through a sequence");
    }

    /**
     * Checks the open-platform reply of SERVER as RestResponse exposes it: no error, data "done",
     * traceId "t-1".
     */
    private static void assertReply(RestResponse<?> response) {
        assertThat(response.isError()).isFalse();
        assertThat(response.getData()).isEqualTo("done");
        assertThat(response.getTraceId()).isEqualTo("t-1");
    }

    @Test
    void agentApiSendsTheSingleAndBatchAuthorizations() throws Exception {
        SERVER.clear();
        // The five Long arguments become, in order, the agent enterprise id and the principal
        // enterprise, dept, device display and device manage ids in the query string.
        assertReply(agentApi.deviceAuthRecord("token-1", "shop", "a", 1L, 2L, 3L, 4L, 5L));
        LocalHttpServer.Request single = SERVER.received();
        assertThat(single.uri()).isEqualTo("/api/teldatro/open-platform/agent/deviceAuthRecord?source=shop&attach=a"
                + "&agentShopwebEnterpriseId=1&principalShopwebEnterpriseId=2&principalShopwebDeptId=3"
                + "&principalShopwebDeviceDisplayId=4&principalShopwebDeviceManageId=5");
        // The token argument is not in the URI; it arrives as the request header SERVER records.
        assertThat(single.header()).isEqualTo("token-1");

        DeviceAuthRecords records = new DeviceAuthRecords();
        records.setSource("shop");
        DeviceAuthRecords.DeviceAuthRecord record = new DeviceAuthRecords.DeviceAuthRecord();
        record.setPrincipalShopwebDeviceManageId(9L);
        records.setDeviceAuthRecords(List.of(record));
        // The batch call sends the records as a JSON body, and its URI carries no query.
        assertReply(agentApi.cancalDeviceAuthRecordBatch("token-2", records));
        LocalHttpServer.Request batch = SERVER.received();
        assertThat(batch.uri()).isEqualTo("/api/teldatro/open-platform/agent/cancalDeviceAuthRecordBatch");
        assertThat(batch.header()).isEqualTo("token-2");
        assertThat(JsonPath.<String>read(batch.body(), "$.source")).isEqualTo("shop");
        // JsonPath reads the small number as an Integer, so the value set as 9L is compared with
        // 9.
        assertThat(JsonPath.<List<Map<String, Object>>>read(batch.body(), "$.deviceAuthRecords"))
                .singleElement().extracting(r -> r.get("principalShopwebDeviceManageId")).isEqualTo(9);
    }

    @Test
    void documentApiDeletesByApiInfoId() throws Exception {
        SERVER.clear();
        assertReply(documentApi.deleteDocumentV2ByApiInfoId(12L, "sig"));
        // Both arguments go in the query string, apiInfoId first, then signature.
        assertThat(SERVER.received().uri()).isEqualTo(
                "/api/teldatro/open-platform/document/center/deleteDocumentV2ByApiInfoId?apiInfoId=12&signature=sig");
    }
}
