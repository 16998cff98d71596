/*
 * Calls the broker's HTTP routes in process through MockMvc. It uploads a small text file per
 * storage type and reads it back through a token from the auth route. It also reads files through
 * an expiring URL fetched over real HTTP, and covers deletion, the config listing, token refusal
 * and the error codes of bad requests. The helpers chain together: upload gives the path, token
 * turns the path into a token, and getFile or expiredUrlFetch returns the content. Storage type is
 * a header for uploads and deletes but a request parameter for getExpiredUrl.
 */
package com.teldatro.dc.storage.broker;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;
import com.teldatro.boot.common.code.ApiReturnCode;
import com.teldatro.dc.auth.AuthApplication;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The storage broker's routes (001 OssController) on the storage servers of this machine: the OSS
 * stand-in for type 1, s3proxy for Ctyun (3), MinIO (4) and AWS (5).
 */
@SpringBootTest(classes = AuthApplication.class)
@AutoConfigureMockMvc
class OssControllerTest {

    private static final String OSS = "/api/dc/storage/oss";

    @Autowired
    private MockMvc mockMvc;

    @Value("${dc-storage-broker-server.url}")
    private String brokerUrl;

    /** Uploads a new file to the storage type (and module, when given) and answers its result. */
    private Map<String, Object> upload(String route, String storageType, String moduleId, String content) throws Exception {
        // A random file name gives each upload a new path. The file goes under the multipart part
        // name "file".
        MockMultipartFile file = new MockMultipartFile("file", "f-" + UUID.randomUUID() + ".txt", "text/plain",
                content.getBytes(StandardCharsets.UTF_8));
        var request = multipart(OSS + route).file(file).header("storageType", storageType);
        // The moduleId header is sent only when one is given.
        if (moduleId != null) {
            request.header("moduleId", moduleId);
        }
        // Fails the test unless isError is false, then returns the reply's data object as a map.
        String reply = mockMvc.perform(request).andExpect(jsonPath("$.isError").value(false))
                .andReturn().getResponse().getContentAsString();
        return JsonPath.read(reply, "$.data");
    }

    private String token(String path, String storageType, int moduleId, int minutes) throws Exception {
        // A JSON array with one entry, built by hand. The path is inserted without escaping, so it
        // must not contain quotes.
        String files = "[{\"path\":\"" + path + "\",\"storageType\":\"" + storageType + "\",\"moduleId\":" + moduleId + "}]";
        // The minutes go in as globalDuration. A negative value gives a token that is already
        // expired, which expiredOrForgedTokenIsRefused relies on.
        String reply = mockMvc.perform(post("/api/dc/storage/auth/v1/getExpiredToken")
                        .param("globalDuration", String.valueOf(minutes)).param("globalTimeUnitId", "3")
                        .contentType(MediaType.APPLICATION_JSON).content(files))
                .andReturn().getResponse().getContentAsString();
        // Takes the first URL in the reply and drops the configured broker URL prefix. What
        // remains is sent to getFile as the token.
        return JsonPath.<List<String>>read(reply, "$.data").get(0).substring(brokerUrl.length());
    }

    private String getFile(String token) throws Exception {
        return mockMvc.perform(get(OSS + "/getFile").param("token", token)).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8);
    }

    private HttpResponse<String> expiredUrlFetch(String storageType, String path) throws Exception {
        // The module is fixed at 1 here, and the URL is asked for with a duration of 60.
        String reply = mockMvc.perform(get(OSS + "/getExpiredUrl").param("storageType", storageType).param("moduleId", "1")
                        .param("path", path).param("duration", "60").param("timeUnitId", "2"))
                .andReturn().getResponse().getContentAsString();
        String url = JsonPath.read(reply, "$.data");
        // Fetched with a real HTTP client, because the URL points at the storage server and not at
        // the broker under MockMvc.
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
    }

    @ParameterizedTest
    @CsvSource({"aliyun, /upload", "ctyun, /upload/new", "minio, /upload", "aws, /upload/new"})
    void uploadedFileComesBackThroughGetFile(String storageType, String route) throws Exception {
        String content = "round trip " + storageType;
        Map<String, Object> result = upload(route, storageType, null, content);

        assertThat(result.get("storageType")).isEqualTo(storageType);
        assertThat(getFile(token((String) result.get("path"), storageType, 1, 30))).isEqualTo(content);
    }

    @Test
    void minioModuleFourGoesThroughTheS3ClientToItsBucket() throws Exception {
        // MinIO module 4 is expected to route uploads to the teldatro-device bucket, which shows
        // in the access URL path.
        Map<String, Object> result = upload("/upload", "minio", "4", "module four");

        assertThat((String) result.get("accessUrl")).contains("/teldatro-device/");
        assertThat(getFile(token((String) result.get("path"), "minio", 4, 30))).isEqualTo("module four");
    }

    @ParameterizedTest
    @ValueSource(strings = {"aliyun", "ctyun", "minio", "aws"})
    void expiredUrlServesTheFile(String storageType) throws Exception {
        String path = (String) upload("/upload", storageType, null, "signed " + storageType).get("path");

        HttpResponse<String> fetched = expiredUrlFetch(storageType, path);
        assertThat(fetched.statusCode()).isEqualTo(200);
        assertThat(fetched.body()).isEqualTo("signed " + storageType);
    }

    @ParameterizedTest
    @ValueSource(strings = {"aliyun", "ctyun", "minio", "aws"})
    void deleteRemovesTheFile(String storageType) throws Exception {
        String path = (String) upload("/upload", storageType, null, "to delete").get("path");

        mockMvc.perform(get(OSS + "/delete").param("filePath", path).header("storageType", storageType))
                .andExpect(jsonPath("$.isError").value(false));
        // After deletion, a freshly requested URL must answer 404, not just an empty body.
        assertThat(expiredUrlFetch(storageType, path).statusCode()).isEqualTo(404);
    }

    @Test
    void deleteOfAPathWithoutExtensionIsDenied() throws Exception {
        // A path without a file extension is refused with code 401104.
        mockMvc.perform(get(OSS + "/delete").param("filePath", "teldatro/no-extension").header("storageType", "aliyun"))
                .andExpect(jsonPath("$.isError").value(true)).andExpect(jsonPath("$.code").value(401104));
    }

    @Test
    void ossConfigListsTheBucketsOfTheStorageType() throws Exception {
        // The first entry for MinIO must name the teldatro bucket and its gateway. Without a
        // storageType header, the first entry's gateway URL is expected to differ from MinIO's.
        mockMvc.perform(get(OSS + "/getOssConfig").header("storageType", "minio"))
                .andExpect(jsonPath("$.data[0].bucket").value("teldatro"))
                .andExpect(jsonPath("$.data[0].gatewayUrl").value("http://127.0.0.1:9000"));
        mockMvc.perform(get(OSS + "/getOssConfig"))
                .andExpect(jsonPath("$.data[0].gatewayUrl").value("http://localhost:9010/teldatro"));
    }

    @Test
    void expiredOrForgedTokenIsRefused() throws Exception {
        // A negative duration makes the token expired from the moment it is issued.
        assertThat(getFile(token("teldatro/a.txt", "aliyun", 1, -1))).isEqualTo("Token has expired");

        // Same claims and a valid expiry, but signed with a different HS256 key, so only the
        // signature check can reject it.
        String forged = Jwts.builder().claim("path", "teldatro/a.txt").claim("storageType", "aliyun").claim("moduleId", 1)
                .setExpiration(new Date(System.currentTimeMillis() + 60_000))
                .signWith(SignatureAlgorithm.HS256, "another secret".getBytes(StandardCharsets.UTF_8)).compact();
        assertThat(getFile(forged)).startsWith("Token is not valid !");
    }

    @Test
    void errorsComeBackWithTheirCodes() throws Exception {
        // A missing filePath still answers HTTP 200. The reply has isError true, code 401400, and
        // the name of the failing field.
        mockMvc.perform(get(OSS + "/delete"))
                .andExpect(status().isOk()).andExpect(jsonPath("$.isError").value(true))
                .andExpect(jsonPath("$.code").value(401400)).andExpect(jsonPath("$.data[0].field").value("filePath"));
        // the prefixed code is the reply's own: the shared return code keeps its number
        assertThat(ApiReturnCode.PARAMETER_VALIDATE_ERROR.getCode()).isEqualTo(100400);
        // A non-numeric moduleId is expected to give 401003, a code apart from the 401400 for a
        // missing parameter.
        mockMvc.perform(get(OSS + "/getExpiredUrl").param("storageType", "minio").param("moduleId", "x")
                        .param("path", "a.txt").param("duration", "60"))
                .andExpect(jsonPath("$.code").value(401003));
        // A multipart upload with no file part at all.
        mockMvc.perform(multipart(OSS + "/upload"))
                .andExpect(jsonPath("$.code").value(401001));
        // A customFilePath starting with a slash is refused with its own code.
        mockMvc.perform(multipart(OSS + "/upload").file(new MockMultipartFile("file", "a.txt", "text/plain", new byte[] {1}))
                        .param("customFilePath", "/abs"))
                .andExpect(jsonPath("$.code").value(401105));
    }
}
