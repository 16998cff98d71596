/*
 * Publishes the class path's dc-storage.yaml to Nacos under its own data id, retrying until the
 * config client accepts it. It then builds one upload client from that configuration for the whole
 * class. One test uploads through the client and reads the object back from the OSS endpoint.
 * Another expects a register built for a data id Nacos lacks to refuse a subscription. The last
 * registers two more instances and expects lookups to return both of them.
 */
package com.teldatro.dc.service;

import static com.teldatro.dc.service.StorageClientSupport.BUCKET;
import static com.teldatro.dc.service.StorageClientSupport.BUSINESS;
import static com.teldatro.dc.service.StorageClientSupport.ENTERPRISE;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.alibaba.nacos.api.NacosFactory;
import com.alibaba.nacos.api.config.ConfigService;
import com.alibaba.nacos.api.exception.NacosException;
import com.teldatro.dc.alarm.LocalHttp;
import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.dc.service.client.UploadClient;
import com.teldatro.dc.service.factory.OssUploadFactory;
import com.teldatro.dc.service.register.NacosRegisterFactory;
import com.teldatro.dc.service.register.Register;
import com.teldatro.dc.storage.broker.config.UrlConfig;
import com.teldatro.dc.storage.broker.entity.HostIpAddress;
import com.teldatro.dc.storage.broker.model.exception.RegisterException;
import com.teldatro.dc.storage.broker.model.result.CustResult;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The storage client built by OssUploadFactory.createNacosOssServer from its configuration in the
 * Nacos stand-in (the class path's document, published under a data id of the test's own), and the
 * register it announces this process to.
 */
@SpringBootTest(classes = AuthApplication.class)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StorageClientNacosTest {

    private static final String GROUP = "DEFAULT_GROUP";

    private static final String NAMESPACE = "public";

    private static final String DATA_ID = "dc-storage-test.yaml";

    /** The port this process is registered with. */
    private static final int PORT = 18081;

    @Value("${nacos.config.server-addr}")
    private String nacos;

    @Value("${storage.aliyun.definite-endpoint}")
    private String oss;

    private UploadClient client;

    @TempDir
    Path dir;

    /**
     * Non-static because the class has one instance per class lifecycle. This also lets the client
     * built here stay in a field that every test uses.
     */
    @BeforeAll
    void start() throws Exception {
        Properties properties = new Properties();
        properties.put("serverAddr", nacos);
        properties.put("namespace", NAMESPACE);
        ConfigService config = NacosFactory.createConfigService(properties);
        String document;
        // The resource must exist: a missing file leaves in null, so the read fails before
        // anything is published.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("dc-storage.yaml")) {
            document = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // the config client connects in the background
        LocalHttp.waitFor("the configuration in Nacos", () -> {
            try {
                // A refusal and a NacosException both count as false for waitFor.
                return config.publishConfig(DATA_ID, GROUP, document);
            } catch (NacosException e) {
                return false;
            }
        });
        // PORT is the port this process is registered with. The register test later reads it back
        // through getOneInstance.
        client = StorageClientSupport.inClientEnvironment(() ->
                OssUploadFactory.createNacosOssServer(nacos, GROUP, NAMESPACE, "", "", PORT, DATA_ID));
    }

    @Test
    void theClientConfiguredFromNacosUploads() throws Exception {
        String name = StorageClientSupport.unique("nacos.txt");
        // Only the file, name, business and enterprise arguments carry values; the rest are null,
        // zero or false.
        CustResult result = client.uploadStandardPath(StorageClientSupport.file(dir, name, "configured by nacos"), name,
                null, BUSINESS, ENTERPRISE, null, 0, null, null, null, false);

        // The object is read straight from the OSS endpoint, so the check covers the configured
        // bucket as well as the upload.
        assertThat(StorageClientSupport.stored(oss, BUCKET, result.getPath()).body()).isEqualTo("configured by nacos");
    }

    @Test
    void aSubscriptionToAConfigurationNacosLacksIsRefused() {
        // an identity of its own, so that the factory makes a register for it
        UrlConfig absent = new UrlConfig("nacos", nacos, "absent", "", "", GROUP, NAMESPACE, PORT, "dc-storage-absent.yaml", null);
        // No document is published under dc-storage-absent.yaml, so subscribe has nothing to find
        // and must throw.
        Register register = new NacosRegisterFactory().getRegister(absent);

        assertThatThrownBy(() -> register.subscribe(block -> { })).isInstanceOf(RegisterException.class);
    }

    @Test
    void theRegisterAnnouncesInstancesAndFindsThemInTurn() throws Exception {
        Register register = OssUploadFactory.createRegisterClient("nacos", nacos, GROUP, NAMESPACE, "", "", PORT, DATA_ID);
        // Discovery for the data id is subscribed before any lookup.
        register.subscribeDiscovery(DATA_ID);
        // the client announced this process when it read its configuration
        assertThat(register.getOneInstance(DATA_ID).getPort()).isEqualTo(PORT);

        // Two more addresses are given as one comma-separated string.
        assertThat(register.register("127.0.0.1:18082,127.0.0.1:18083")).isTrue();

        // Announcements reach discovery asynchronously, so the test waits until a lookup returns a
        // port other than this process's own.
        LocalHttp.waitFor("the announced instances", () -> register.getOneInstance(DATA_ID).getPort() != PORT);
        Set<Integer> ports = new HashSet<>();
        // Four lookups must return both announced ports and never PORT, since the set has to equal
        // exactly 18082 and 18083.
        for (int i = 0; i < 4; i++) {
            HostIpAddress instance = register.getOneInstance(DATA_ID);
            ports.add(instance.getPort());
        }
        assertThat(ports).containsExactlyInAnyOrder(18082, 18083);
        // All the instances share the loopback host, so that address is expected to be known under
        // this data id.
        assertThat(register.containsIp(DATA_ID, "127.0.0.1")).isTrue();
    }
}
