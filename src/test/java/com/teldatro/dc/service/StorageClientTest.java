/*
 * Drives one storage client end to end through its whole chain: plain, chunked, resumed and
 * two-client uploads, copies, metadata, deletes, signed URLs, temporary keys, transcoding with
 * callbacks, zip batches and the content check. OssUploadFactory builds the client once per class
 * from dc-storage.yaml, so start must run before any test. start first registers the Aliyun
 * endpoints from the Spring environment, then builds the client under the client's system
 * properties. Each test uploads files it writes to the temp directory under unique names. It then
 * reads the objects back over HTTP from the storage.aliyun.definite-endpoint host, and checks
 * bookkeeping rows through JdbcTemplate.
 */
package com.teldatro.dc.service;

import static com.teldatro.dc.service.StorageClientSupport.BUCKET;
import static com.teldatro.dc.service.StorageClientSupport.BUSINESS;
import static com.teldatro.dc.service.StorageClientSupport.ENTERPRISE;
import static com.teldatro.dc.service.StorageClientSupport.PUBLIC_URL;
import static com.teldatro.dc.service.StorageClientSupport.file;
import static com.teldatro.dc.service.StorageClientSupport.stored;
import static com.teldatro.dc.service.StorageClientSupport.unique;
import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpServer;
import com.teldatro.dc.alarm.LocalHttp;
import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.service.client.UploadStorageClient;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.service.factory.OssUploadFactory;
import com.teldatro.dc.storage.broker.FileCheckUtilsTest;
import com.teldatro.dc.storage.broker.model.dto.RotateTransfer;
import com.teldatro.dc.storage.broker.model.enums.CheckFileErrorEnum;
import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;
import com.teldatro.dc.storage.broker.model.enums.StateEnum;
import com.teldatro.dc.storage.broker.model.enums.TransStateEnum;
import com.teldatro.dc.storage.broker.model.exception.ExchangeClientException;
import com.teldatro.dc.storage.broker.model.result.BatchFileResult;
import com.teldatro.dc.storage.broker.model.result.CustResult;
import com.teldatro.dc.storage.broker.model.result.SequelFileResult;
import com.teldatro.dc.storage.broker.model.result.TransferFileResult;
import com.teldatro.dc.storage.broker.result.ChunkExchangeResult;
import com.teldatro.dc.storage.broker.result.TransMpsExchangeResult;
import com.teldatro.dc.storage.broker.upload.StorageFileCopyParams;
import com.teldatro.dc.storage.broker.upload.StorageFileTimeParams;
import com.teldatro.dc.storage.broker.upload.StorageFileUrlParams;
import com.teldatro.dc.storage.broker.upload.StorageMetaParams;
import com.teldatro.dc.storage.broker.upload.StorageSequelParams;
import com.teldatro.dc.storage.broker.upload.StorageTemporaryKeyParams;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadAccess;
import com.teldatro.dc.storage.broker.upload.StorageUploadParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.core.env.Environment;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.mock.web.MockMultipartFile;

/**
 * The storage client (032) built by OssUploadFactory.createExchangeClientServer from its
 * configuration on the class path, through its whole chain (check, cache over Redis, MySQL
 * bookkeeping, the Aliyun client) against the OSS stand-in, the Aliyun media processing and STS
 * stand-in, MariaDB and Redis.
 */
@SpringBootTest(classes = AuthApplication.class)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class StorageClientTest {

    /**
     * Parses the JSON bodies posted to the transfer callback server.
     */
    private static final ObjectMapper JSON = new ObjectMapper();

    /**
     * Base URL of the object store that stored() reads objects back from.
     */
    @Value("${storage.aliyun.definite-endpoint}")
    private String oss;

    @Autowired
    private Environment environment;

    @Autowired
    private JdbcTemplate jdbc;

    /**
     * The lifecycle is per class, so start builds this once and every test shares it. Tests keep
     * apart by unique object names, not by fresh clients.
     */
    private ExchangeClient client;

    /**
     * Holds the local files that tests hand to the client.
     */
    @TempDir
    Path dir;

    @BeforeAll
    void start() {
        // Registers the aliyun.endpoints entries with the Aliyun SDK before the client is built,
        // so the client built next resolves its products to the configured hosts.
        StorageClientSupport.aliyunEndpoints(environment);
        // Built with env=local, idc=mainland and net=external set as system properties.
        // StorageClientSupport sets them only for this call and restores the JVM's own values
        // afterwards.
        client = StorageClientSupport.inClientEnvironment(() ->
                OssUploadFactory.createExchangeClientServer(StorageClientSupport.ymlConfig("dc-storage.yaml")));
    }

    /**
     * Every client operation takes a stopwatch. Each call gets a fresh one.
     */
    private static StopWatch watch() {
        return new StopWatch("test");
    }

    /**
     * Uploads a local file of the given text for BUSINESS and ENTERPRISE, with every optional
     * argument null or 0, and converts the exchange result into a CustResult.
     */
    private CustResult upload(String name, String text) throws Exception {
        StorageUploadParams params = new StorageUploadParams(file(dir, name, text), name, null, BUSINESS, ENTERPRISE,
                null, 0, null, null, null, null);
        return client.uploadFile(params, watch()).toCustResult();
    }

    /**
     * Parameters that start a chunked upload with the given number of chunks. No file is attached:
     * the chunks follow later, addressed by uploadId.
     */
    private static StorageUploadParams sequel(String name, int chunks) {
        return new StorageUploadParams(chunks, name, BUSINESS, null, ENTERPRISE, 0, null, null, null, null);
    }

    @Test
    void uploadStoresTheFileUnderTheBusinessPath() throws Exception {
        String name = unique("note.txt");
        CustResult result = upload(name, "hello storage client");

        assertThat(result.getStorageType()).isEqualTo("aliyun");
        assertThat(result.getModuleName()).isEqualTo(BUCKET);
        // Only the ends of the path are fixed, BUSINESS/ENTERPRISE/ at the start and the name at
        // the end. Whatever lies between is left to the client.
        assertThat(result.getPath()).startsWith(BUSINESS + "/" + ENTERPRISE + "/").endsWith("/" + name);
        // The public URL is PUBLIC_URL followed by exactly the stored path.
        assertThat(result.getOssUrl()).isEqualTo(PUBLIC_URL + result.getPath());
        assertThat(stored(oss, BUCKET, result.getPath()).body()).isEqualTo("hello storage client");
    }

    @Test
    void multipartUploadMergesItsPartsAndIsRecorded() throws Exception {
        // A 1 MiB first part of 'a' bytes. The merged object must then be 1048576 + 4 = 1048580
        // bytes.
        byte[] first = new byte[1024 * 1024];
        Arrays.fill(first, (byte) 'a');
        String uploadId = ((ChunkExchangeResult) client.initiateUploadSequel(sequel(unique("big.txt"), 2), watch())).getUploadId();

        // Part 1 is sent before part 0, so the parts arrive out of order. After part 0 arrives,
        // the result must still list both 0 and 1 as done and none as missing.
        client.uploadSequelMultipart(new StorageSequelParams(file(dir, "part-1", "tail"), 1, uploadId, false), watch());
        ChunkExchangeResult part = (ChunkExchangeResult) client.uploadSequelMultipart(
                new StorageSequelParams(file(dir, "part-0", first), 0, uploadId, false), watch());
        assertThat(part.getChunk()).containsExactlyInAnyOrder(0, 1);
        assertThat(part.getNoChunk()).isEmpty();

        // Completing merges the parts by index, not by arrival. That is why the object ends in the
        // last 'a' of part 0 followed by tail.
        ChunkExchangeResult done = (ChunkExchangeResult) client.uploadSequelComplete(new StorageSequelParams(uploadId), watch());
        assertThat(done.getOssUrl()).isEqualTo(PUBLIC_URL + done.getPath());
        assertThat(stored(oss, BUCKET, done.getPath()).body()).hasSize(first.length + 4).endsWith("atail");
        // the task row goes from uploading (0) to finished (1); the writes are batched
        LocalHttp.waitFor("the finished sequel task", () -> jdbc.queryForList(
                "SELECT upload_state FROM file_sequel_pace_task WHERE upload_Id = ?", Integer.class, uploadId).contains(1));
    }

    @Test
    void aCollegeVideoCompletesThoughItsLengthCannotBeRead() throws Exception {
        // the stand-in has no video/info processing, so reading the length fails
        StorageUploadParams start = new StorageUploadParams(1, unique("lesson.mp4"), "college", null, ENTERPRISE, 0,
                null, null, null, null);
        // A single chunk under the business "college".
        String uploadId = ((ChunkExchangeResult) client.initiateUploadSequel(start, watch())).getUploadId();
        client.uploadSequelMultipart(new StorageSequelParams(file(dir, "lesson-0", "not really a video"), 0, uploadId,
                false), watch());

        // Completion must succeed and store the bytes even though reading the length fails.
        ChunkExchangeResult done = (ChunkExchangeResult) client.uploadSequelComplete(new StorageSequelParams(uploadId), watch());

        assertThat(stored(oss, BUCKET, done.getPath()).body()).isEqualTo("not really a video");
    }

    @Test
    void aSecondStartOfTheSameFileResumesItsUpload() throws Exception {
        String key = unique("resume");
        StorageUploadParams start = sequel(unique("resume.txt"), 2);
        // The unique key is what ties the two starts together.
        start.setUniqueKey(key);
        String uploadId = ((ChunkExchangeResult) client.initiateUploadSequel(start, watch())).getUploadId();
        // Chunk 0 is 1 MiB of zero bytes, and only chunk 0 is sent before the second start.
        byte[] first = new byte[1024 * 1024];
        client.uploadSequelMultipart(new StorageSequelParams(file(dir, "chunk-0", first), 0, uploadId, false), watch());

        // The second start uses a different file name from the first, so a match can come only
        // from the shared key.
        StorageUploadParams again = sequel("resume.txt", 2);
        again.setUniqueKey(key);
        ChunkExchangeResult resumed = (ChunkExchangeResult) client.initiateUploadSequel(again, watch());
        // Resuming returns the first upload's id, with chunk 0 done and chunk 1 still waiting.
        assertThat(resumed.getUploadId()).isEqualTo(uploadId);
        assertThat(resumed.getChunk()).containsExactly(0);
        assertThat(resumed.getNoChunk()).containsExactly(1);

        // Sending chunk 0 again is answered as not complete, with exactly the message text
        // asserted below.
        ChunkExchangeResult repeated = (ChunkExchangeResult) client.uploadSequelMultipart(
                new StorageSequelParams(file(dir, "chunk-0-again", first), 0, uploadId, false), watch());
        assertThat(repeated.isComplete()).isFalse();
        assertThat(repeated.getMessage()).isEqualTo("此分片已经传过了");
    }

    @Test
    void aKeyedChunkedUploadIsFinishedByASecondClientAndCopiedOntoAStandardPath() throws Exception {
        String key = unique("keyed");
        String name = unique("keyed.txt");
        byte[] first = new byte[1024 * 1024];
        Arrays.fill(first, (byte) 'k');
        // A second client built from the same configuration. It can finish the upload only if it
        // finds the first client's upload through state held outside that client.
        ExchangeClient second = StorageClientSupport.inClientEnvironment(() ->
                OssUploadFactory.createExchangeClientServer(StorageClientSupport.ymlConfig("dc-storage.yaml")));

        // Chunk 0 of 2 goes through the first client under the key, and the client reports chunk 1
        // as still missing.
        SequelFileResult part = new UploadStorageClient(client).uploadSequelStandardPath(
                new MockMultipartFile("file", "part", null, first), 0, 2, name, null, BUSINESS, ENTERPRISE, key, 0, null,
                null, null, false);
        assertThat(part.getNoChunk()).containsExactly(1);
        // Chunk 1 of 2 goes through the second client and completes the merge.
        SequelFileResult merged = new UploadStorageClient(second).uploadSequelStandardPath(
                new MockMultipartFile("file", "part", null, "tail".getBytes(StandardCharsets.UTF_8)), 1, 2, name, null,
                BUSINESS, ENTERPRISE, key, 0, null, null, null, false);

        String whole = new String(first, StandardCharsets.UTF_8) + "tail";
        assertThat(stored(oss, BUCKET, merged.getPath()).body()).isEqualTo(whole);
        // Copying onto a standard path gives a new URL under BUSINESS/ENTERPRISE, holding the same
        // bytes.
        CustResult copy = new UploadStorageClient(client).copyFile(merged.getOssUrl(), BUSINESS, null, "aliyun", null,
                ENTERPRISE, true);
        assertThat(copy.getOssUrl()).isNotEqualTo(merged.getOssUrl())
                .startsWith(PUBLIC_URL + BUSINESS + "/" + ENTERPRISE + "/");
        // The object path is the copy's URL without the PUBLIC_URL prefix.
        assertThat(stored(oss, BUCKET, copy.getOssUrl().substring(PUBLIC_URL.length())).body()).isEqualTo(whole);
    }

    /** A copy, made by the client, of a file it uploaded into the private bucket teldatro-develop. */
    private CustResult privateCopy(String toPath, String text) throws Exception {
        // The source is first uploaded to the public bucket through upload. The copy then targets
        // teldatro-develop under toPath.
        CustResult source = upload(unique("copy.txt"), text);
        StorageFileCopyParams copy = new StorageFileCopyParams(source.getOssUrl(), null, null, null, BUSINESS, toPath, "aliyun");
        copy.setToBucketName("teldatro-develop");
        return client.copyFile(copy, watch()).toCustResult();
    }

    @Test
    void copyPutsTheFileIntoTheTargetBucket() throws Exception {
        String toPath = "copies/" + unique("copy.txt");

        CustResult copied = privateCopy(toPath, "copied text");

        // The returned URL names the target bucket and then toPath.
        assertThat(copied.getOssUrl()).endsWith("/teldatro-develop/" + toPath);
        assertThat(stored(oss, "teldatro-develop", toPath).body()).isEqualTo("copied text");
    }

    @Test
    void metaUpdateMakesTheFileADownloadUnderItsName() throws Exception {
        CustResult source = upload(unique("meta.txt"), "meta text");

        // The asserted header shows that the name report gains the stored file's .txt extension.
        // The body stays unchanged.
        client.updateMeta(new StorageMetaParams(source.getOssUrl(), "report", 1, null, null, null), watch());

        HttpResponse<String> read = stored(oss, BUCKET, source.getPath());
        assertThat(read.headers().firstValue("Content-Disposition")).hasValue("attachment; filename=report.txt");
        assertThat(read.body()).isEqualTo("meta text");
    }

    @Test
    void deleteRemovesTheFile() throws Exception {
        CustResult source = upload(unique("gone.txt"), "soon gone");

        // deletePath reports a state, which must equal SUCCESS's code. The object then answers
        // 404.
        Integer state = client.deletePath(new StorageFileUrlParams(source.getOssUrl()), watch()).toFileState().getState();

        assertThat(state).isEqualTo(StateEnum.SUCCESS.getCode());
        assertThat(stored(oss, BUCKET, source.getPath()).statusCode()).isEqualTo(404);
    }

    @Test
    void aPrivateFileGetsASignedUrlThatServesIt() throws Exception {
        // The file sits in the private bucket, so the test reads it only through the signed URL.
        String url = privateCopy("signed/" + unique("private.txt"), "private text").getOssUrl();

        // 60 together with the SECONDS unit id asks for a one-minute expiry. The signed URL must
        // be the plain URL plus a query carrying Expires and Signature.
        CustResult signed = client.getExpireUrl(new StorageFileTimeParams(url, 60, ExpiredTimeUnit.SECONDS.getTimeId()), watch())
                .toCustResult();

        assertThat(signed.getAccessUrl()).startsWith(url + "?").contains("Expires=", "Signature=");
        assertThat(StorageClientSupport.get(signed.getAccessUrl()).body()).isEqualTo("private text");
    }

    @Test
    void temporaryKeyComesFromAnAssumedRole() throws Exception {
        // Asks for Aliyun upload credentials for BUSINESS, then converts them to an STS access
        // record.
        StorageUploadAccess access = client.temporaryUploadKey(new StorageTemporaryKeyParams("aliyun", BUSINESS), watch())
                .toStsUploadAccess();

        assertThat(access.getAccessKeyId()).startsWith("STS.");
        assertThat(access.getSecurityToken()).isNotEmpty();
        // currentTimeMillis / 1000 turns now into epoch seconds, the unit the expiry is compared
        // in.
        assertThat(access.getExpireTime()).isGreaterThan(System.currentTimeMillis() / 1000);
    }

    @Test
    void transcodeRunsOnMediaProcessing() throws Exception {
        UploadStorageClient uploads = new UploadStorageClient(client);
        CustResult video = upload(unique("clip.mp4"), "not really a video");

        // Submits an mp4 transcode of the uploaded object, with the remaining options null.
        CustResult job = uploads.transcoding(video.getOssUrl(), "mp4", null, null, null);
        String jobId = ((TransferFileResult) job).getJobId();

        assertThat(jobId).isNotEmpty();
        // The job state is read back right away and must already be TranscodeSuccess.
        assertThat(uploads.getTransferState(jobId).getState()).isEqualTo(TransStateEnum.TranscodeSuccess.getState());
    }

    @Test
    void aTransferJobWithOperationsCallsBackWhenItEnds() throws Exception {
        // Capacity 5. add throws if more callbacks arrive than the queue holds unread.
        BlockingQueue<Map<String, Object>> callbacks = new ArrayBlockingQueue<>(5);
        // Port 0 lets the system pick a free port. The test reads the port back below to build the
        // callback URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Each callback body is parsed as a JSON object and answered 200 with {"code":0}. Closing
        // the exchange finishes the reply to the sender.
        server.createContext("/", exchange -> {
            callbacks.add(JSON.readValue(exchange.getRequestBody(), Map.class));
            byte[] reply = "{\"code\":0}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        // The try/finally stops the server even when an assertion fails.
        try {
            CustResult video = upload(unique("turn.mp4"), "a video to turn");
            String callback = "http://127.0.0.1:" + server.getAddress().getPort() + "/transfer";
            // The single rotate operation (90, 1) is what makes this a transfer with operations.
            StorageTransferParams params = new StorageTransferParams("mp4", video.getOssUrl(), null, callback,
                    Collections.singletonList(new RotateTransfer(90, 1)));

            TransMpsExchangeResult submitted = (TransMpsExchangeResult) client.transferTo(params, watch());
            // transferTo only submits the job. Its outcome arrives later through the callback.
            assertThat(submitted.getTransState()).isEqualTo(TransStateEnum.Submitted.getCode());

            // Waits up to 30 seconds for the callback. A null here means none came.
            Map<String, Object> body = callbacks.poll(30, TimeUnit.SECONDS);
            assertThat(body).isNotNull().containsEntry("error", false);
            assertThat((Map<String, Object>) body.get("custResult")).containsEntry("storageType", "aliyun")
                    .containsEntry("path", video.getPath());
            // By the time the callback has come, the job's record row must already hold
            // TranscodeSuccess.
            assertThat(jdbc.queryForObject("SELECT task_state FROM file_transfer_record WHERE task_id = ?", Integer.class,
                    submitted.getJobId())).isEqualTo(TransStateEnum.TranscodeSuccess.getState());
        } finally {
            server.stop(0);
        }
    }

    /**
     * Zips the name-to-text entries in memory and uploads the archive as one batch. It then reads
     * back every stored file and returns a map from the file's last path segment to its stored
     * text.
     */
    private Map<String, String> uploadZip(Map<String, String> entries) throws Exception {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        // The zip stream must be closed before toByteArray, so the archive is finished before its
        // bytes are taken.
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            for (Map.Entry<String, String> entry : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(entry.getKey()));
                out.write(entry.getValue().getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }

        BatchFileResult result = new UploadStorageClient(client).uploadZipBatchFile(
                new MockMultipartFile("file", "files.zip", "application/zip", zip.toByteArray()), null, null, BUSINESS,
                ENTERPRISE, null, false, null, null, 0, null, null, null);

        // Keyed by the last path segment, so a folder in an entry name drops out, as the folder
        // test expects.
        Map<String, String> stored = new HashMap<>();
        for (BatchFileResult.UploadUrl url : result.getUploadUrlList()) {
            String path = url.getOssUrl().substring(PUBLIC_URL.length());
            stored.put(path.substring(path.lastIndexOf('/') + 1), stored(oss, BUCKET, path).body());
        }
        return stored;
    }

    @Test
    void aZipIsUploadedFileByFileEachUnderItsOwnTypeAndBytes() throws Exception {
        // Entries of different lengths and types, which must each come back unchanged under their
        // own name.
        Map<String, String> first = Map.of("first.txt", "the first text, the longer one", "second.png",
                "not really a picture", "third.txt", "third text");
        assertThat(uploadZip(first)).isEqualTo(first);

        // the same entry name again on the same day, with shorter bytes
        assertThat(uploadZip(Map.of("first.txt", "short"))).containsExactly(Map.entry("first.txt", "short"));
    }

    @Test
    void aZipEntryInAFolderIsUploadedUnderItsName() throws Exception {
        assertThat(uploadZip(Map.of("docs/a.txt", "text in a folder")))
                .containsExactly(Map.entry("a.txt", "text in a folder"));
    }

    @Test
    void theCheckRefusesAPdfWithScript() throws Exception {
        // A PDF carrying a script, built by FileCheckUtilsTest.pdf.
        File pdf = FileCheckUtilsTest.pdf(dir, "open.pdf", "quarterly report", "app.alert(1)");
        StorageUploadParams params = new StorageUploadParams(pdf, unique("open.pdf"), null, BUSINESS, ENTERPRISE, null, 0,
                null, null, null, null);

        // The expected message is the one registered for FILE_CONTENT_DANGEROUS_CODE.
        String dangerous = CheckFileErrorEnum.getMessageByCode(CheckFileErrorEnum.FILE_CONTENT_DANGEROUS_CODE.getCode());

        // Both routes are refused with that same message: the file upload here, and the stream
        // upload below.
        assertThatThrownBy(() -> client.uploadFile(params, watch())).isInstanceOf(ExchangeClientException.class)
                .hasMessage(dangerous);
        assertThatThrownBy(() -> new UploadStorageClient(client).uploadStandardPath(new FileInputStream(pdf),
                unique("open.pdf"), null, BUSINESS, ENTERPRISE, null, 0, null, null, null))
                .isInstanceOf(ExchangeClientException.class).hasMessage(dangerous);
    }

    @Test
    void aStreamIsStoredWithItsBytesAfterTheCheck() throws Exception {
        // longer than the check reads, so the upload takes the checked bytes and then the rest
        String text = "a line of a stream, read in part by the check and then uploaded\n".repeat(32 * 1024);

        // The text is 64 bytes repeated 32 × 1024 times, so 2097152 bytes, or 2 MiB.
        CustResult result = new UploadStorageClient(client).uploadStandardPath(
                new FileInputStream(file(dir, "stream.txt", text)), unique("stream.txt"), null, BUSINESS, ENTERPRISE,
                null, 0, null, null, null);

        // Comparing the whole body shows no bytes were lost or doubled where the checked part
        // meets the rest.
        assertThat(stored(oss, BUCKET, result.getPath()).body()).isEqualTo(text);
    }
}
