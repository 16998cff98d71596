package com.teldatro.dc.service;

import com.aliyuncs.profile.DefaultProfile;
import com.teldatro.dc.storage.broker.config.UrlConfig;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.core.ResolvableType;
import org.springframework.core.env.Environment;

/**
 * What the storage client's tests share: its host settings (the JVM properties it reads and the
 * Aliyun endpoints of application.yml), its configuration on the class path, and reading back what
 * it stored in the OSS stand-in.
 */
final class StorageClientSupport {

    /** A business whose bucket, in the client's environment (local), is teldatro-oss-dev. */
    static final String BUSINESS = "teldatro-basic-platform";

    /**
     * The second segment of every stored path, after BUSINESS: BUSINESS/ENTERPRISE/...
     */
    static final String ENTERPRISE = "211";

    static final String BUCKET = "teldatro-oss-dev";

    /** The form in which the client names a file of its public bucket. */
    static final String PUBLIC_URL = "http://" + BUCKET + ".oss-cn-hangzhou.aliyuncs.com/";

    /**
     * One client is shared by all tests. It is only used for plain GETs.
     */
    static final HttpClient HTTP = HttpClient.newHttpClient();

    private StorageClientSupport() {
    }

    /** The client's configuration on the class path: dc-storage.yaml. */
    static UrlConfig ymlConfig(String path) {
        // The path is a class-path resource name. The tests pass dc-storage.yaml and
        // storage-layers.yaml.
        return new UrlConfig("yml", null, "register", null, null, null, null, 0, null, path);
    }

    /**
     * Runs the start of a client in its environment: local in the mainland, on the external network
     * (access keys, not the RAM role of the internal one). The JVM's own values come back after.
     */
    static <T> T inClientEnvironment(Supplier<T> start) {
        // These keys and values are what the client reads from the JVM while it starts.
        Map<String, String> client = Map.of("env", "local", "idc", "mainland", "net", "external");
        // This must accept null values (Map.of would not). A null records that a property was
        // absent.
        Map<String, String> before = new HashMap<>();
        // setProperty returns the previous value, or null if there was none.
        client.forEach((key, value) -> before.put(key, System.setProperty(key, value)));
        try {
            return start.get();
        } finally {
            // This runs in finally, so the JVM is restored even when the start throws.
            before.forEach((key, value) -> {
                if (value == null) {
                    // setProperty refuses a null value, so an absent property is cleared instead.
                    System.clearProperty(key);
                } else {
                    System.setProperty(key, value);
                }
            });
        }
    }

    /** Points the Aliyun core SDK's products at the stand-in, as aliyun.endpoints says. */
    static void aliyunEndpoints(Environment environment) {
        // The nested map type must be spelled out because generics are erased. The shape is region
        // to product to endpoint.
        ResolvableType productMap = ResolvableType.forClassWithGenerics(Map.class, String.class, String.class);
        // get() throws if aliyun.endpoints is not bound, so a missing section fails at start.
        Map<String, Map<String, String>> endpoints = Binder.get(environment).bind("aliyun.endpoints",
                Bindable.<Map<String, Map<String, String>>>of(ResolvableType.forClassWithGenerics(Map.class,
                        ResolvableType.forClass(String.class), productMap))).get();
        // addEndpoint is static, so every SDK client created after this call in the JVM uses these
        // endpoints.
        endpoints.forEach((region, products) -> products.forEach((product, endpoint) ->
                DefaultProfile.addEndpoint(region, product, endpoint)));
    }

    static File file(Path dir, String name, String text) throws IOException {
        return file(dir, name, text.getBytes(StandardCharsets.UTF_8));
    }

    static File file(Path dir, String name, byte[] data) throws IOException {
        // Files.write creates or truncates, so reusing a name in dir overwrites the earlier file.
        return Files.write(dir.resolve(name), data).toFile();
    }

    static String unique(String name) {
        // The random prefix keeps object names apart between tests and runs that share the bucket.
        return UUID.randomUUID() + "-" + name;
    }

    static HttpResponse<String> get(String url) throws IOException, InterruptedException {
        return HTTP.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
    }

    /** The object as the OSS stand-in holds it. */
    static HttpResponse<String> stored(String ossEndpoint, String bucket, String path) throws IOException, InterruptedException {
        // Path style (endpoint/bucket/path), not the virtual-host form of PUBLIC_URL.
        return get(ossEndpoint + "/" + bucket + "/" + path);
    }
}
