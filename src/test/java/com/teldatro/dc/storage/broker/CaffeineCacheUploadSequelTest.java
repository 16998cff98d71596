/*
 * Runs the same bookkeeping and lock checks twice: once on a CaffeineCacheUploadSequel built with
 * the Redis client, and once on one built with null. connect opens the Redis client from the
 * broker.redis properties before either case runs, and asserts that it answers. caches then yields
 * both instances for each parameterized test.
 */
package com.teldatro.dc.storage.broker;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldatro.dc.auth.AuthApplication;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheUploadSequel;
import com.teldatro.dc.storage.broker.cache.RedisClientTool;
import com.teldatro.dc.storage.broker.cache.entity.SequelUploadCache;
import com.teldatro.dc.storage.broker.entity.DcPartEtag;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Stream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.junit.jupiter.api.Assertions;

/**
 * Chunk bookkeeping and the upload lock, once over Redis and once over the local cache.
 */
@SpringBootTest(classes = AuthApplication.class)
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
class CaffeineCacheUploadSequelTest {

    @Value("${broker.redis.address}")
    private String address;
    @Value("${broker.redis.port}")
    private int port;
    @Value("${broker.redis.password}")
    private String password;
    @Value("${broker.redis.database}")
    private int database;

    private RedisClientTool redis;

    @BeforeAll
    void connect() {
        redis = new RedisClientTool(address, password, database, port, null, null, null, true);
        // A failed check here stops the class before the Redis case can fail partway through.
        assertThat(redis.check()).isTrue();
    }

    Stream<CaffeineCacheUploadSequel> caches() {
        return Stream.of(new CaffeineCacheUploadSequel(redis), new CaffeineCacheUploadSequel(null));
    }

    @ParameterizedTest
    @MethodSource("caches")
    void chunksMoveFromWaitingToUploadingToUploaded(CaffeineCacheUploadSequel cache) {
        String uploadId = UUID.randomUUID().toString();
        String uniqueKey = "md5-" + uploadId;
        // Registers a 3-chunk upload (chunks 0, 1 and 2) under both the uploadId and the
        // uniqueKey.
        assertThat(cache.put(uploadId, "aliyun", "teldatro-oss-dev", "a/b.mp4", 3, uniqueKey, 30L, "b.mp4", "2", null, 0, "mp4")).isTrue();

        // Chunk 1 moves to uploading.
        assertThat(cache.putUploading(uploadId, 1)).isTrue();
        assertThat(cache.get(uploadId).getUploadingChunk()).containsExactly(1);
        // Recording chunk 1's part tag moves it from uploading to uploaded. The tag is kept with
        // the part number, ETag and CRC exactly as given.
        assertThat(cache.putVal(uploadId, 1, new DcPartEtag(2, "etag-2", 10L, 77L))).isTrue();
        SequelUploadCache state = cache.getCacheByUniqueKey(uniqueKey);
        assertThat(state.getNoUploadChunk()).containsExactlyInAnyOrder(0, 2);
        assertThat(state.getUploadChunk()).containsExactly(1);
        assertThat(state.getUploadingChunk()).isEmpty();
        assertThat(state.getPartTagList()).singleElement().satisfies(tag -> {
            assertThat(tag.getPartNumber()).isEqualTo(2);
            assertThat(tag.getETag()).isEqualTo("etag-2");
            assertThat(tag.getPartCRC()).isEqualTo(77L);
        });

        // a chunk given up goes back to waiting
        assertThat(cache.putNoChunk(uploadId, 1)).isTrue();
        // get accepts the prefixed form uploadId:… as well as the bare id used earlier.
        assertThat(cache.get("uploadId:" + uploadId).getNoUploadChunk()).containsExactlyInAnyOrder(0, 1, 2);

        // the key maps to the stored, prefixed id; dropping it drops the upload too
        assertThat(cache.removeKey(uniqueKey, false)).isEqualTo("uploadId:" + uploadId);
        assertThat(cache.get(uploadId)).isNull();
        assertThat(cache.getCacheByUniqueKey(uniqueKey)).isNull();
        // After removal, putVal on the dropped upload returns false.
        assertThat(cache.putVal(uploadId, 0, null)).isFalse();
    }

    @ParameterizedTest
    @MethodSource("caches")
    void aSecondHolderWaitsForTheLock(CaffeineCacheUploadSequel cache) throws Exception {
        String key = "lock-" + UUID.randomUUID();
        // The key is held by "first". The second holder runs on another thread and blocks inside
        // lock.
        cache.lock(key, "first");
        CompletableFuture<Void> second = CompletableFuture.runAsync(() -> {
            cache.lock(key, "second");
            cache.unLock(key, "second");
        });
        // Not finishing within 1500 ms shows the second holder is waiting. Once first unlocks, it
        // must finish within 5 seconds.
        Assertions.assertThrows(TimeoutException.class, () -> second.get(1500, TimeUnit.MILLISECONDS));
        cache.unLock(key, "first");
        second.get(5, TimeUnit.SECONDS);
    }
}
