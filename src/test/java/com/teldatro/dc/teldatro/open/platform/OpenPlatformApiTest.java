package com.teldatro.dc.teldatro.open.platform;

import static org.assertj.core.api.Assertions.assertThat;

import com.jayway.jsonpath.JsonPath;
import com.teldatro.dc.LocalHttpServer;
import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.dc.teldatro.open.platform.api.AgentApi;
import com.teldatro.dc.teldatro.open.platform.api.DocumentApi;
import com.teldatro.dc.teldatro.open.platform.api.model.DeviceAuthRecords;
import com.teldatro.dc.teldatro.open.platform.api.rest.RestResponse;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

/**
 * 038's Feign clients of the open platform, their service pointed at a local server of this test.
 */
@SpringBootTest(classes = AuthApplication.class)
class OpenPlatformApiTest {

    private static final LocalHttpServer SERVER = new LocalHttpServer("ovo-authorization", uri ->
            "{\"code\":0,\"codename\":\"SUCCESS\",\"result\":\"成功\",\"isError\":false,\"data\":\"done\",\"traceId\":\"t-1\"}");

    @Autowired
    private AgentApi agentApi;

    @Autowired
    private DocumentApi documentApi;

    @DynamicPropertySource
    static void localServer(DynamicPropertyRegistry registry) {
        registry.add("spring.cloud.discovery.client.simple.instances.teldatro-open-platform-server[0].uri",
                SERVER::url);
    }

    @AfterAll
    static void stop() {
        SERVER.stop();
    }

    private static void assertReply(RestResponse<?> response) {
        assertThat(response.isError()).isFalse();
        assertThat(response.getData()).isEqualTo("done");
        assertThat(response.getTraceId()).isEqualTo("t-1");
    }

    @Test
    void agentApiSendsTheSingleAndBatchAuthorizations() throws Exception {
        SERVER.clear();
        assertReply(agentApi.deviceAuthRecord("token-1", "shop", "a", 1L, 2L, 3L, 4L, 5L));
        LocalHttpServer.Request single = SERVER.received();
        assertThat(single.uri()).isEqualTo("/api/teldatro/open-platform/agent/deviceAuthRecord?source=shop&attach=a"
                + "&agentShopwebEnterpriseId=1&principalShopwebEnterpriseId=2&principalShopwebDeptId=3"
                + "&principalShopwebDeviceDisplayId=4&principalShopwebDeviceManageId=5");
        assertThat(single.header()).isEqualTo("token-1");

        DeviceAuthRecords records = new DeviceAuthRecords();
        records.setSource("shop");
        DeviceAuthRecords.DeviceAuthRecord record = new DeviceAuthRecords.DeviceAuthRecord();
        record.setPrincipalShopwebDeviceManageId(9L);
        records.setDeviceAuthRecords(List.of(record));
        assertReply(agentApi.cancalDeviceAuthRecordBatch("token-2", records));
        LocalHttpServer.Request batch = SERVER.received();
        assertThat(batch.uri()).isEqualTo("/api/teldatro/open-platform/agent/cancalDeviceAuthRecordBatch");
        assertThat(batch.header()).isEqualTo("token-2");
        assertThat(JsonPath.<String>read(batch.body(), "$.source")).isEqualTo("shop");
        assertThat(JsonPath.<List<Map<String, Object>>>read(batch.body(), "$.deviceAuthRecords"))
                .singleElement().extracting(r -> r.get("principalShopwebDeviceManageId")).isEqualTo(9);
    }

    @Test
    void documentApiDeletesByApiInfoId() throws Exception {
        SERVER.clear();
        assertReply(documentApi.deleteDocumentV2ByApiInfoId(12L, "sig"));
        assertThat(SERVER.received().uri()).isEqualTo(
                "/api/teldatro/open-platform/document/center/deleteDocumentV2ByApiInfoId?apiInfoId=12&signature=sig");
    }
}
