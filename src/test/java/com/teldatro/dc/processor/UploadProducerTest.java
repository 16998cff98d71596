/*
 * Runs the upload producer end to end and also tests its parts separately. A mixed send of plain
 * files and one device-platform file is awaited future by future, and each stored object is
 * fetched back over HTTP. The test then reads progress by upload id and inspects the device
 * callback request on a local HTTP server. Two more cases check that a broken device callback, or
 * a batch finished with an error, still releases its future. The last case feeds a
 * RecordAccumulator directly to see where batches close by file count and by size.
 */
package com.teldatro.dc.processor;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.jayway.jsonpath.JsonPath;
import com.teldatro.dc.LocalHttpServer;
import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.dc.processor.accumulator.RecordAccumulator;
import com.teldatro.dc.processor.entity.ProducerBatch;
import com.teldatro.dc.processor.producer.UploadProducer;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheTool;
import com.teldatro.dc.storage.broker.entity.UploadUrlResult;
import com.teldatro.dc.storage.broker.model.dto.StorageBucketDTO;
import com.teldatro.dc.storage.broker.model.dto.StorageCallBackDTO;
import com.teldatro.dc.storage.broker.model.dto.StorageUploadParamsDTO;
import com.teldatro.dc.storage.broker.model.enums.ErrorEnum;
import com.teldatro.dc.storage.broker.model.enums.UploadStateEnum;
import java.io.ByteArrayInputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * 028's upload producer as the program builds it: files sent in batches to the Aliyun OSS stand-in
 * (the master bucket of storage.aliyun), their progress, and the device platform's callback.
 */
@SpringBootTest(classes = AuthApplication.class)
class UploadProducerTest {

    /**
     * Serves both as each file's module name and as the bucket name of the hand-built batches, so
     * direct batches and producer batches target the same bucket.
     */
    private static final String BUCKET = "teldatro";

    @Autowired
    private UploadProducer uploadProducer;

    /**
     * Builds upload params for storage type 1 under a storage path with a fresh UUID, so no two
     * calls share an object. The declared file size is the content's byte count.
     */
    private static StorageUploadParamsDTO file(String name, byte[] content) {
        StorageUploadParamsDTO params = new StorageUploadParamsDTO();
        params.setStorageType(1);
        params.setBusinessCode("teldatro-motion-detection");
        params.setModuleName(BUCKET);
        params.setFileName(name);
        params.setFileStoragePath("it/" + UUID.randomUUID() + "/" + name);
        params.setFileSize(content.length);
        params.setInputStream(new ByteArrayInputStream(content));
        return params;
    }

    @Test
    void sentFilesReachTheOssStandInAndReportDone() throws Exception {
        // Answers every request with a zero code. The test later reads the request it received to
        // check the device callback body.
        LocalHttpServer callbackServer = new LocalHttpServer(null, uri -> "{\"code\":0}");
        try {
            List<StorageUploadParamsDTO> files = new ArrayList<>();
            for (int i = 1; i <= 3; i++) {
                files.add(file("plain_" + i + ".txt", ("file " + i).getBytes(StandardCharsets.UTF_8)));
            }
            // The only device-platform file. Its name is the only input carrying the number 5 that
            // presetNo is expected to equal on the callback body.
            StorageUploadParamsDTO device = file("cam_5.jpg", new byte[] {1, 2, 3});
            device.setDevicePlatform(true);
            // The callback body is passed Base64-encoded. Its mac must reappear in the received
            // request, while picUrl is expected to be filled in from this file's upload.
            String callback = Base64.getEncoder().encodeToString(
                    "{\"body\":{\"mac\":\"AA:BB\",\"deviceId\":7}}".getBytes(StandardCharsets.UTF_8));
            device.setCallback(new StorageCallBackDTO(callback, callbackServer.url() + "/device/callback"));
            files.add(device);
            String uploadId = "upload-" + UUID.randomUUID();

            // The checks below index results by the position of each file in the list, so they
            // expect one future per file in send order.
            List<Future<UploadUrlResult>> futures = uploadProducer.send(files, uploadId);

            List<UploadUrlResult> results = new ArrayList<>();
            for (Future<UploadUrlResult> future : futures) {
                // Each wait is capped at 60 seconds and run preemptively, so a future that is
                // never released fails the test instead of hanging it.
                results.add(assertTimeoutPreemptively(Duration.ofSeconds(60), () -> future.get()));
            }
            HttpClient http = HttpClient.newHttpClient();
            // Only the three plain files are fetched back. Index 3 is the device file, which is
            // checked through its callback instead.
            for (int i = 0; i < 3; i++) {
                UploadUrlResult result = results.get(i);
                assertThat(result.getUploadState()).isEqualTo(UploadStateEnum.SUCCESS.getCode());
                assertThat(result.getPath()).isEqualTo(files.get(i).getFileStoragePath());
                String stored = http.send(HttpRequest.newBuilder(URI.create(result.getAccessUrl())).build(),
                        HttpResponse.BodyHandlers.ofString()).body();
                assertThat(stored).isEqualTo("file " + (i + 1));
            }
            // All four files, the device file included, must end at SUCCESS with 100 percent under
            // this upload id.
            assertThat(uploadProducer.getProgress(uploadId)).hasSize(4).allSatisfy(progress -> {
                assertThat(progress.getUploadState()).isEqualTo(UploadStateEnum.SUCCESS.getCode());
                assertThat(progress.getPercent()).isEqualTo(100);
            });

            // The mac comes from the encoded body, presetNo from the file name, and picUrl must
            // equal the device file's access URL.
            LocalHttpServer.Request request = callbackServer.received();
            assertThat(request.uri()).isEqualTo("/device/callback");
            assertThat(JsonPath.<String>read(request.body(), "$.mac")).isEqualTo("AA:BB");
            assertThat(JsonPath.<Integer>read(request.body(), "$.presetNo")).isEqualTo(5);
            assertThat(JsonPath.<String>read(request.body(), "$.picUrl")).isEqualTo(results.get(3).getAccessUrl());
        } finally {
            callbackServer.stop();
        }
    }

    @Test
    void aDeviceCallbackThatCannotBeReadLeavesNoWaiterBlocked() throws Exception {
        StorageUploadParamsDTO device = file("cam_2.jpg", new byte[] {1, 2, 3});
        device.setDevicePlatform(true);
        // The callback string is neither Base64 nor paired with a reachable address (port 1 on
        // loopback). The file itself must still report SUCCESS within the time limit.
        device.setCallback(new StorageCallBackDTO("not a callback", "http://127.0.0.1:1/device/callback"));

        Future<UploadUrlResult> future = uploadProducer.send(List.of(device), "upload-" + UUID.randomUUID()).get(0);

        assertThat(assertTimeoutPreemptively(Duration.ofSeconds(60), () -> future.get()).getUploadState())
                .isEqualTo(UploadStateEnum.SUCCESS.getCode());
    }

    @Test
    void aBatchThatCouldNotBeSentFailsItsFilesAndCallsThemBack() throws Exception {
        // Builds a batch directly, without the producer, so done can be called with nothing sent.
        ProducerBatch batch = new ProducerBatch(new StorageBucketDTO(1, BUCKET), new CaffeineCacheTool());
        List<Exception> errors = new ArrayList<>();
        Future<UploadUrlResult> future = batch.doAppend(file("lost.txt", new byte[] {1}), (exception, result) -> errors.add(exception));

        // A null result with an error takes the path where no file is found in the result map. The
        // file's future gets a failed value and its callback gets the batch's own exception.
        batch.done(null, ErrorEnum.DISCONNECTED.getException());

        // A 5 second cap is enough because done releases all waiters before it returns, even if a
        // callback throws.
        assertThat(assertTimeoutPreemptively(Duration.ofSeconds(5), () -> future.get()).getUploadState())
                .isEqualTo(UploadStateEnum.FAIL.getCode());
        // containsExactly also proves the callback ran exactly once.
        assertThat(errors).containsExactly(ErrorEnum.DISCONNECTED.getException());
    }

    @Test
    void batchClosesAtItsFileCountOrSize() {
        RecordAccumulator accumulator = new RecordAccumulator(new CaffeineCacheTool());
        StorageBucketDTO bucket = new StorageBucketDTO(1, BUCKET);

        RecordAccumulator.RecordAppendResult appended = null;
        // Twenty 10-byte files go to one bucket. Only the first opens a batch, and after the
        // twentieth the batch reports full, though it holds just 200 bytes.
        for (int i = 0; i < 20; i++) {
            appended = accumulator.append(bucket, file(i + ".txt", new byte[10]), null);
            assertThat(appended.newBatch).isEqualTo(i == 0);
        }
        assertThat(appended.full).isTrue();
        // The twenty-first file must go to a new batch.
        assertThat(accumulator.append(bucket, file("21.txt", new byte[10]), null).newBatch).isTrue();

        StorageBucketDTO sized = new StorageBucketDTO(1, "sized");
        // The test expects a batch holding one 60 KiB file to refuse a second one, and a 200 KiB
        // file to start a batch that is full at once.
        assertThat(accumulator.append(sized, file("a.bin", new byte[60 * 1024]), null).newBatch).isTrue();
        assertThat(accumulator.append(sized, file("b.bin", new byte[60 * 1024]), null).newBatch).isTrue();
        RecordAccumulator.RecordAppendResult large = accumulator.append(sized, file("c.bin", new byte[200 * 1024]), null);
        assertThat(large.newBatch).isTrue();
        assertThat(large.full).isTrue();
    }
}
