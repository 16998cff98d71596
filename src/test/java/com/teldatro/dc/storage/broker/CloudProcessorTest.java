/*
 * Builds each cloud upload processor directly from endpoint and key properties, then checks
 * results by fetching the returned URLs over plain HTTP. The Aliyun case covers a single upload
 * and a two-part upload whose parts are sent out of order. It goes on to a copy, a metadata update
 * read back, a delete repeated on a missing object, and a time-limited URL. The AWS, MinIO and
 * Huawei cases check an upload with its signature or public address. The MinIO stream case checks
 * that a stream is stored whole even though available() reports less than its length.
 */
package com.teldatro.dc.storage.broker;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.dc.storage.broker.entity.DcPartEtag;
import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;
import com.teldatro.dc.storage.broker.model.enums.StateEnum;
import com.teldatro.dc.storage.broker.model.result.StorageMetaResult;
import com.teldatro.dc.storage.broker.model.result.StorageSequelResult;
import com.teldatro.dc.storage.broker.model.result.StorageStateResult;
import com.teldatro.dc.storage.broker.model.result.StorageUrlResult;
import com.teldatro.dc.storage.broker.process.AbstractOssProcess;
import com.teldatro.dc.storage.broker.process.upload.AliyunOssUploadProcessor;
import com.teldatro.dc.storage.broker.process.upload.AwsOssUploadProcessor;
import com.teldatro.dc.storage.broker.process.upload.HuaweiOssUploadProcessor;
import com.teldatro.dc.storage.broker.process.upload.MinioOssUploadProcessor;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.UUID;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * The cloud processors against the storage servers of this machine: the OSS stand-in for Aliyun,
 * s3proxy for AWS, MinIO and Huawei OBS. Each writes under a fresh path of a bucket that BucketEnum
 * knows: teldatro-develop is private (signed URLs), teldatro public.
 */
@SpringBootTest(classes = AuthApplication.class)
class CloudProcessorTest {

    private static final String PRIVATE = "teldatro-develop";
    private static final String PUBLIC = "teldatro";
    /**
     * No credentials are attached to requests, so a private object can be read only when its URL
     * carries a signature.
     */
    private static final HttpClient HTTP = HttpClient.newHttpClient();

    @Value("${storage.aliyun.definite-endpoint}")
    private String ossEndpoint;
    @Value("${storage.aliyun.access-key-id}")
    private String ossKey;
    @Value("${storage.aliyun.access-key-secret}")
    private String ossSecret;
    @Value("${storage.aws.definite-endpoint}")
    private String s3Endpoint;
    @Value("${storage.aws.access-key-id}")
    private String s3Key;
    @Value("${storage.aws.access-key-secret}")
    private String s3Secret;

    @TempDir
    Path dir;

    /**
     * Writes the text as UTF-8 into the JUnit temporary directory and returns it as a File for the
     * processors.
     */
    private File file(String name, String text) throws IOException {
        return Files.write(dir.resolve(name), text.getBytes(StandardCharsets.UTF_8)).toFile();
    }

    /**
     * Fails the test on any status other than 200, labelling the assertion with the URL.
     */
    private static String get(String url) throws Exception {
        HttpResponse<String> response = HTTP.send(HttpRequest.newBuilder(URI.create(url)).build(), HttpResponse.BodyHandlers.ofString());
        assertThat(response.statusCode()).as(url).isEqualTo(200);
        return response.body();
    }

    /**
     * Creates the bucket with an unsigned PUT. The response is discarded without checking its
     * status, so a bucket that already exists does not stop the test.
     */
    private static void bucket(String endpoint, String bucket) throws Exception {
        HTTP.send(HttpRequest.newBuilder(URI.create(endpoint + "/" + bucket)).PUT(HttpRequest.BodyPublishers.noBody()).build(),
                HttpResponse.BodyHandlers.discarding());
    }

    /**
     * Sets only the content type and leaves every other metadata field unset.
     */
    private static StorageMetaResult meta(String contentType) {
        StorageMetaResult meta = new StorageMetaResult();
        meta.setContentType(contentType);
        return meta;
    }

    /**
     * A fresh UUID segment keeps each test's objects apart on servers that are reused between
     * runs.
     */
    private static String path(String name) {
        return "it/" + UUID.randomUUID() + "/" + name;
    }

    @Test
    void aliyunUploadsMergesCopiesUpdatesDeletesAndSigns() throws Exception {
        bucket(ossEndpoint, PRIVATE);
        // The host is the endpoint's authority (host and port), and the base URL is the endpoint
        // plus the bucket. That base URL is the prefix the access URL is expected to start with.
        AliyunOssUploadProcessor oss = new AliyunOssUploadProcessor(ossEndpoint, "cn-hangzhou", ossKey, ossSecret, "http",
                URI.create(ossEndpoint).getAuthority(), ossEndpoint + "/" + PRIVATE, null, null, PRIVATE, null, false);

        String path = path("a.txt");
        StorageUrlResult uploaded = (StorageUrlResult) oss.upload(PRIVATE, path, file("a.txt", "hello oss"), "2", meta("text/plain"), null, null);
        // The access URL is the object address followed by a query holding a Signature, and the
        // unauthenticated get reads the content through it.
        assertThat(uploaded.getAccessUrl()).startsWith(ossEndpoint + "/" + PRIVATE + "/" + path + "?").contains("Signature=");
        assertThat(get(uploaded.getAccessUrl())).isEqualTo("hello oss");

        String merged = path("b.txt");
        // The upload id returned here ties the parts together until completion.
        String uploadId = ((StorageSequelResult) oss.initSequelUpload(PRIVATE, merged, meta("text/plain"), null)).getUploadId();
        // The second part goes first with index 1, then the first with index 0. The 4 and 3 passed
        // match the byte lengths of "-two" and "one", and index 0 is expected to become part
        // number 1.
        DcPartEtag second = ((StorageSequelResult) oss.uploadSequelMultipart(PRIVATE, merged, file("p2", "-two"), uploadId, 4, 1, null)).getPartEtag();
        DcPartEtag first = ((StorageSequelResult) oss.uploadSequelMultipart(PRIVATE, merged, file("p1", "one"), uploadId, 3, 0, null)).getPartEtag();
        assertThat(first.getPartNumber()).isEqualTo(1);
        // The etag list repeats the first part and is out of order. The object is still expected
        // to read "one-two", with one copy of each part in part-number order.
        StorageUrlResult complete = (StorageUrlResult) oss.uploadSequelComplete(PRIVATE, merged, uploadId, Arrays.asList(first, second, first), "2", null, meta("text/plain"));
        assertThat(get(complete.getAccessUrl())).isEqualTo("one-two");

        String copy = path("c.txt");
        // Copies within the private bucket. The copy's own URL must serve the original content.
        StorageUrlResult copied = (StorageUrlResult) oss.copyFile(PRIVATE, path, PRIVATE, copy, "2");
        assertThat(get(copied.getAccessUrl())).isEqualTo("hello oss");

        StorageMetaResult json = meta("application/json");
        json.setCacheControl("no-cache");
        // Replaces the content type and cache control on the copy, then reads both back through
        // getObjectMeta.
        oss.updateFileMeta(PRIVATE, copy, json);
        StorageMetaResult read = (StorageMetaResult) oss.getObjectMeta(PRIVATE, copy);
        assertThat(read.getContentType()).isEqualTo("application/json");
        assertThat(read.getCacheControl()).isEqualTo("no-cache");

        // The first delete reports SUCCESS with no message. Deleting the same path again is
        // expected to return a message instead of throwing.
        StorageStateResult deleted = (StorageStateResult) oss.standardDeleteFile(PRIVATE, copy);
        assertThat(deleted.getState()).isEqualTo(StateEnum.SUCCESS.getCode());
        assertThat(deleted.getMessage()).isNull();
        assertThat(((StorageStateResult) oss.standardDeleteFile(PRIVATE, copy)).getMessage()).isEqualTo("文件不存在");

        // A URL valid for 60 seconds must still serve the merged object.
        StorageUrlResult signed = (StorageUrlResult) oss.getExpiredUrl(PRIVATE, merged, ExpiredTimeUnit.SECONDS, 60, null, null);
        assertThat(get(signed.getAccessUrl())).isEqualTo("one-two");
        // with isAllUrlToken false the ossUrl is the address without the signature
        assertThat(signed.getOssUrl()).isEqualTo(ossEndpoint + "/" + PRIVATE + "/" + merged);
    }

    @Test
    void awsUploadsAndSigns() throws Exception {
        bucket(s3Endpoint, PRIVATE);
        AwsOssUploadProcessor aws = new AwsOssUploadProcessor("us-east-1", s3Endpoint, s3Key, s3Secret, "http",
                URI.create(s3Endpoint).getAuthority(), s3Endpoint + "/" + PRIVATE, null, null, null, null, false);
        String path = path("a.txt");
        StorageUrlResult uploaded = (StorageUrlResult) aws.upload(PRIVATE, path, file("a.txt", "hello s3"), "2", meta("application/json"), null, null);
        // AWS signing shows up as X-Amz-Signature in the query, and the plain get must succeed
        // through it.
        assertThat(uploaded.getAccessUrl()).contains("X-Amz-Signature=");
        assertThat(get(uploaded.getAccessUrl())).isEqualTo("hello s3");
        // the meta result's content type is the object's own, not user metadata
        assertThat(HTTP.send(HttpRequest.newBuilder(URI.create(uploaded.getAccessUrl())).build(), HttpResponse.BodyHandlers.discarding())
                .headers().firstValue("Content-Type")).hasValue("application/json");
    }

    @Test
    void minioUploadsToAPublicAddress() throws Exception {
        // With no base URL and a public bucket, the access URL is expected to be the bare
        // endpoint, bucket and path, with no signature.
        MinioOssUploadProcessor minio = new MinioOssUploadProcessor(s3Endpoint, s3Key, s3Secret, "http",
                URI.create(s3Endpoint).getAuthority(), null, null, null, null, null, false);
        String path = path("a.txt");
        StorageUrlResult uploaded = (StorageUrlResult) minio.upload(PUBLIC, path, file("a.txt", "hello minio"), "2", meta("text/plain"), null, null);
        assertThat(uploaded.getAccessUrl()).isEqualTo(s3Endpoint + "/" + PUBLIC + "/" + path);
        assertThat(get(uploaded.getAccessUrl())).isEqualTo("hello minio");
    }

    @Test
    void minioStoresAWholeStreamThatReportsLessThanItsLength() throws Exception {
        MinioOssUploadProcessor minio = new MinioOssUploadProcessor(s3Endpoint, s3Key, s3Secret, "http",
                URI.create(s3Endpoint).getAuthority(), null, null, null, null, null, false);
        // available() of a SequenceInputStream is only that of its current part
        InputStream stream = new SequenceInputStream(new ByteArrayInputStream("hello ".getBytes(StandardCharsets.UTF_8)),
                new ByteArrayInputStream("minio stream".getBytes(StandardCharsets.UTF_8)));
        String path = path("s.txt");
        // The stream's available() would report only the 6 bytes of "hello ", yet all 18 bytes are
        // expected back.
        StorageUrlResult uploaded = (StorageUrlResult) minio.uploadObject(PUBLIC, path, stream, null, "2", meta("text/plain"), null, null);
        assertThat(get(uploaded.getAccessUrl())).isEqualTo("hello minio stream");
    }

    @Test
    void huaweiUploadsAndSigns() throws Exception {
        bucket(s3Endpoint, PRIVATE);
        // Same endpoint and keys as the S3 cases, with a cache-control value as the last argument.
        HuaweiOssUploadProcessor obs = new HuaweiOssUploadProcessor(s3Endpoint, s3Key, s3Secret, "http",
                URI.create(s3Endpoint).getAuthority(), s3Endpoint + "/" + PRIVATE, null, null, PRIVATE, null, false, "max-age=60");
        String path = path("a.txt");
        StorageUrlResult uploaded = (StorageUrlResult) obs.uploadObject(PRIVATE, path, null, file("a.txt", "hello obs"), "2", meta("text/plain"), null, null);
        // Only the presence of a Signature parameter is checked here, not the URL prefix.
        assertThat(uploaded.getAccessUrl()).contains("Signature=");
        assertThat(get(uploaded.getAccessUrl())).isEqualTo("hello obs");
    }
}
