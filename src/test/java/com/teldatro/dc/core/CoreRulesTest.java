/*
 * Runs in the CoreTestSupport context and reaches the running core SDK's objects by reflection
 * through core(). It checks that a SegmentQueue counts each source separately against a limit per
 * time bucket, and that its rollover refills stale buckets after the last one. It also checks that
 * two id generators sharing one id_info row never hand out the same id, and that an archive record
 * is written to, and read back from, the shard table of its id.
 */
package com.teldatro.dc.core;

import static org.assertj.core.api.Assertions.assertThat;

import com.teldatro.dc.common.time.TimeThread;
import com.teldatro.dc.core.service.Id.client.CachedGenerator;
import com.teldatro.dc.core.service.Id.client.DbSegmentAcquirer;
import com.teldatro.dc.core.service.auth.client.SegmentQueue;
import com.teldatro.dc.core.service.monitor.MonitorService;
import com.teldatro.dc.core.service.queue.delay.TimerTask;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.dao.FileArchiveRecordDao;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.core.service.sql.query.FileArchiveQuery;
import com.teldatro.dc.dto.CdnInspectRequestDTO;
import com.teldatro.dc.enums.SamplingEnum;
import com.teldatro.dc.enums.SegmentCountStateEnum;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.util.ReflectionTestUtils;

/**
 * The rules the core SDK's jobs rest on: the CDN limit per time bucket, the id segments, the shard
 * tables.
 */
class CoreRulesTest extends CoreTestSupport {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Test
    void cdnLimitCountsEachSourcePerTimeBucket() {
        // Hourly buckets with a limit of 2, built on the sql and monitor services taken from the
        // SDK's cdnService.
        SegmentQueue queue = new SegmentQueue(SamplingEnum.HOUR.getValue(), 2,
                (H2SqlService) core("cdnService", "sqlService"), (MonitorService) core("cdnService", "monitorService"));
        long now = TimeThread.currentTimeMillis();
        long nextHour = now + TimeUnit.HOURS.toMillis(1);

        // With a limit of 2, the first two calls for source a in a bucket are normal and the third
        // is over.
        assertThat(state(queue, now, "a")).isEqualTo(SegmentCountStateEnum.NORMAL_SEGMENT_COUNT);
        assertThat(state(queue, now, "a")).isEqualTo(SegmentCountStateEnum.NORMAL_SEGMENT_COUNT);
        assertThat(state(queue, now, "a")).isEqualTo(SegmentCountStateEnum.OVER_SEGMENT_COUNT);
        // Counts are kept per source: b still starts fresh in the same bucket.
        assertThat(state(queue, now, "b")).isEqualTo(SegmentCountStateEnum.NORMAL_SEGMENT_COUNT);
        // Each bucket has its own count, so a in the next hour is normal again.
        assertThat(state(queue, nextHour, "a")).isEqualTo(SegmentCountStateEnum.NORMAL_SEGMENT_COUNT);
        // The queue holds ten hourly buckets from the current one.
        assertThat(state(queue, now + TimeUnit.HOURS.toMillis(10), "a")).isEqualTo(SegmentCountStateEnum.NOT_CURRENT_TIME_PERIOD);
        // A bucket before the current one is outside the queue's window.
        assertThat(state(queue, now - TimeUnit.HOURS.toMillis(1), "a")).isEqualTo(SegmentCountStateEnum.NOT_CURRENT_TIME_PERIOD);
    }

    @Test
    void theRolloverRefillsStaleBucketsRightAfterTheLastOne() throws Exception {
        // Sixty buckets of a second each, so that the first ones go stale within seconds.
        SegmentQueue queue = new SegmentQueue(SamplingEnum.SECOND.getValue(), 2,
                (H2SqlService) core("cdnService", "sqlService"), (MonitorService) core("cdnService", "monitorService"));
        // The smallest key is the first bucket; the loop below divides the clock by 1000 to
        // compare with it, so the keys are taken to be seconds.
        @SuppressWarnings("unchecked")
        long first = Collections.min(((Map<Long, Integer>) ReflectionTestUtils.getField(queue, "segmentIndex")).keySet());
        // Waits until the clock is at least two seconds past the first bucket, so the first
        // buckets have gone stale.
        while (TimeThread.currentTimeMillis() / 1000 < first + 2) {
            TimeUnit.MILLISECONDS.sleep(100);
        }
        // The rollover the queue's timer runs every hour, run now.
        Constructor<?> task = Class.forName(SegmentQueue.class.getName() + "$SegmentQueueTask")
                .getDeclaredConstructor(SegmentQueue.class, SegmentQueue.class);
        // Made accessible so that reflection can call the constructor whatever its access.
        task.setAccessible(true);
        ((TimerTask) task.newInstance(queue, queue)).run(null);

        // Sixty buckets from first cover first to first+59; for example, with first at 1000 they
        // cover 1000 to 1059. A count that is normal at 1060 shows the rollover added a bucket
        // right after the last one.
        assertThat(state(queue, (first + 60) * 1000, "a")).isEqualTo(SegmentCountStateEnum.NORMAL_SEGMENT_COUNT);
    }

    @Test
    void idSegmentsOfTwoGeneratorsNeverOverlap() {
        H2SqlService sql = (H2SqlService) core("cdnService", "sqlService");
        // Both generators use the same biz type, env and region, so they draw segments from one
        // id_info row.
        CachedGenerator one = new CachedGenerator("file_url_statistics", new DbSegmentAcquirer(sql, "dev", "mainland"));
        CachedGenerator two = new CachedGenerator("file_url_statistics", new DbSegmentAcquirer(sql, "dev", "mainland"));
        // The row's max_id before any segment is taken; every id handed out must lie above it.
        Long before = jdbcTemplate.queryForObject("SELECT max_id FROM id_info WHERE biz_type = 'file_url_statistics'"
                + " AND env = 'dev' AND region = 'mainland'", Long.class);

        Set<Long> ids = new HashSet<>();
        // Alternating calls interleave the two generators' segment requests.
        for (int i = 0; i < 1500; i++) {
            ids.add(one.nextId());
            ids.add(two.nextId());
        }

        // 3000 distinct ids means no id came out twice, within one generator or across the two.
        assertThat(ids).hasSize(3000).allMatch(id -> id > before);
        Long after = jdbcTemplate.queryForObject("SELECT max_id FROM id_info WHERE biz_type = 'file_url_statistics'"
                + " AND env = 'dev' AND region = 'mainland'", Long.class);
        // At least 3000 ids were reserved from the row; whole segments may reserve more than were
        // used.
        assertThat(after - before).isGreaterThanOrEqualTo(3000);
    }

    @Test
    void archiveRecordsGoToTheShardOfTheirId() {
        H2SqlService sql = (H2SqlService) core("cdnService", "sqlService");
        FileArchiveRecordDao dao = sql.getSqlStorageFactory().getFileArchiveRecordDao();
        // A random id in a range unlikely to have been used by an earlier run.
        long id = ThreadLocalRandom.current().nextLong(1_000_000_000L, Long.MAX_VALUE / 2);
        FileArchiveRecordDO record = new FileArchiveRecordDO();
        record.setId(id);
        record.setBusinessCode("cloud-watch");
        record.setFromFileUrl("http://" + BUCKET + ".oss-cn-hangzhou.aliyuncs.com/cloud-watch/a.jpg");
        record.setStatus(0);

        dao.forceInsert(record, null);

        // The assertion expects this id's row in shard table file_archive_record_0.
        assertThat(jdbcTemplate.queryForObject("SELECT business_code FROM file_archive_record_0 WHERE id = ?", String.class, id))
                .isEqualTo("cloud-watch");
        FileArchiveQuery query = new FileArchiveQuery();
        query.setId(id);
        // Reading back through the dao by id must find the same row, so the shard chosen for reads
        // matches the one chosen for writes.
        List<FileArchiveRecordDO> found = dao.selectList(query);
        assertThat(found).extracting(FileArchiveRecordDO::getFromFileUrl).containsExactly(record.getFromFileUrl());
    }

    private static SegmentCountStateEnum state(SegmentQueue queue, long timestamp, String source) {
        // Each call takes one from the count of its source in the bucket of its timestamp, and
        // answers the resulting state.
        return queue.decreaseCount(new CdnInspectRequestDTO("http://cdn.teldatro.test/cdn/a.jpg", source, timestamp)).getState();
    }
}
