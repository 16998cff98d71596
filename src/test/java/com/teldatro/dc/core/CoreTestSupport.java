package com.teldatro.dc.core;

import com.alibaba.nacos.api.NacosFactory;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.model.ObjectMetadata;
import com.sun.net.httpserver.HttpServer;
import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.dc.core.client.OpClient;
import com.teldatro.dc.enums.ServerEndpointEnum;
import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.util.ReflectionTestUtils;
import org.yaml.snakeyaml.Yaml;

/**
 * The program's context with the core SDK reading the settings of stubs/nacos, published to the Nacos
 * stand-in under a data id of this run with the monitor's webhooks pointed at a local HTTP server.
 * Objects go into the OSS stand-in, bucket {@value #BUCKET} (what a dev environment lists, made by
 * stubs/up). This context's SDK runs as the SERVER endpoint, whose copy worker polls Elasticsearch.
 */
@SpringBootTest(classes = AuthApplication.class)
public abstract class CoreTestSupport {

    static final String BUCKET = "teldatro-oss-dev";

    /** Bodies posted to the local webhook server. */
    static final BlockingQueue<String> WEBHOOK = new LinkedBlockingQueue<>();

    /**
     * One client to the local OSS server on port 9010, shared by every test class.
     */
    static final OSS OSS_CLIENT = new OSSClientBuilder().build("http://127.0.0.1:9010", "dc-local", "dc-local-secret");

    /**
     * Null until the first context publishes the settings; later contexts in this JVM reuse the
     * same data id.
     */
    private static String dataId;

    @Autowired
    OpClient opClient;

    @DynamicPropertySource
    static synchronized void coreSettings(DynamicPropertyRegistry registry) throws Exception {
        if (dataId == null) {
            // Port 0 picks a free port. Every request is answered 200 with errcode 0, and its body
            // is queued in WEBHOOK.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/", exchange -> {
                WEBHOOK.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] reply = "{\"errcode\":0}".getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            server.start();
            int port = server.getAddress().getPort();
            Yaml yaml = new Yaml();
            // The path is resolved from the working directory, and the file must have a monitor
            // section, or put throws.
            Map<String, Map<String, Object>> settings = yaml.load(Files.readString(Paths.get("stubs/nacos/DEFAULT_GROUP/dc-core.yaml")));
            // Both robots post to the local server, which tells them apart by path.
            settings.get("monitor").put("robot", Map.of("alarm", "http://127.0.0.1:" + port + "/alarm",
                    "notify", "http://127.0.0.1:" + port + "/notify"));
            Properties nacos = new Properties();
            nacos.put("serverAddr", "127.0.0.1:8848");
            // The data id carries the port, so concurrent runs against one Nacos publish under
            // different ids.
            dataId = "dc-core-test-" + port + ".yaml";
            NacosFactory.createConfigService(nacos).publishConfig(dataId, "DEFAULT_GROUP", yaml.dump(settings));
        }
        // Every context imports the data id published by the first one.
        registry.add("nacos.config.import", () -> dataId);
        // Read by OpClientBean while this context starts; cleared before the tests, so that the
        // program's other test contexts stay CLIENT endpoints.
        System.setProperty("skadiEndpoint", ServerEndpointEnum.SERVER.getName());
    }

    @BeforeEach
    void endpointOfThisContextOnly() {
        // The property has already been read while the context started; clearing it here keeps it
        // from reaching contexts that start later.
        System.clearProperty("skadiEndpoint");
    }

    /** Puts an object into the OSS stand-in and answers the URL the SDK gives it. */
    static String put(String path, byte[] data, String cacheControl) {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setCacheControl(cacheControl);
        return put(BUCKET, path, data, metadata);
    }

    static String put(String bucket, String path, byte[] data, ObjectMetadata metadata) {
        OSS_CLIENT.putObject(bucket, path, new ByteArrayInputStream(data), metadata);
        // This is the URL form the SDK gives the object, built from bucket and path rather than
        // from the local endpoint.
        return "http://" + bucket + ".oss-cn-hangzhou.aliyuncs.com/" + path;
    }

    /** A field of the running core SDK, reached from the OpClient bean along the given names. */
    Object core(String... fields) {
        Object target = ReflectionTestUtils.getField(opClient, "opsProcess");
        for (String field : fields) {
            target = ReflectionTestUtils.getField(target, field);
        }
        return target;
    }
}
