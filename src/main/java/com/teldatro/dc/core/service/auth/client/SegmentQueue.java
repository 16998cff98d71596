/*
 * Counts requests in a fixed set of time-bucket slots and reports whether a request's bucket still
 * has room. The constructor builds num SegmentCache slots for the buckets at offsets 0 to num-1
 * from now and maps each bucket value to its slot index. decreaseCount finds the slot for a
 * request's timestamp and lets that SegmentCache count it. An hourly timer task recycles slots
 * whose bucket has fallen behind, reassigning each to the first bucket from now that has no slot,
 * so the slot count stays fixed while the window moves forward.
 */
package com.teldatro.dc.core.service.auth.client;

import com.teldatro.dc.common.thread.DefaultNamedThreadFactory;
import com.teldatro.dc.common.time.TimeService;
import com.teldatro.dc.common.time.TimeThread;
import com.teldatro.dc.core.service.auth.segment.SegmentCache;
import com.teldatro.dc.core.service.monitor.MonitorService;
import com.teldatro.dc.core.service.monitor.entity.TraceSpan;
import com.teldatro.dc.core.service.queue.delay.HashedWheelTimer;
import com.teldatro.dc.core.service.queue.delay.Timeout;
import com.teldatro.dc.core.service.queue.delay.TimerTask;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.dto.CdnInspectRequestDTO;
import com.teldatro.dc.enums.SamplingEnum;
import com.teldatro.dc.enums.SegmentCountStateEnum;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SegmentQueue {
    private static final Logger log = LoggerFactory.getLogger(SegmentQueue.class);

    private final int unit;

    /**
     * Allowed count per bucket, handed to each SegmentCache when created and again on reset.
     */
    private final int frequency;

    /**
     * 片段容器
     */
    private List<SegmentCache> segmentCache;

    /**
     * 时间桶 -> 片段下标
     */
    private volatile ConcurrentHashMap<Long, Integer> segmentIndex = new ConcurrentHashMap<>();

    /**
     * 片段数量
     */
    private int num;

    /**
     * 离线存储工具
     */
    private H2SqlService sqlService;

    private HashedWheelTimer segmentWheelTimer;

    private long currentTime;

    private MonitorService monitorService;


    public SegmentQueue(int unit, int frequency, H2SqlService sqlService, MonitorService monitorService) {
        this.unit = unit;
        this.frequency = frequency;
        this.num = SamplingEnum.getNumByValue(unit);
        this.sqlService = sqlService;
        segmentCache = new ArrayList<>();
        currentTime = TimeThread.currentTimeMillis();
        this.monitorService = monitorService;
        for (int i = 0; i < num; i++) {
            // 每一个队列都有自己的segment片段
            SegmentCache cache = new SegmentCache(TimeService.getTimeBucket(TimeThread.currentTimeMillis(), this.unit, i), frequency, this.sqlService);
            segmentIndex.put(cache.getTimeBucket(), i);
            segmentCache.add(cache);
        }

        // The timer and its first task start here, so each new SegmentQueue runs its own recycling
        // thread from construction on.
        segmentWheelTimer = new HashedWheelTimer(new DefaultNamedThreadFactory("cdn文件校验队列"), 1, TimeUnit.HOURS);
        segmentWheelTimer.newTimeout(new SegmentQueueTask(this), 1, TimeUnit.HOURS);
    }

    /**
     * 整体判断当前的维度次数是否上限
     *
     * @param cdnInspectRequest
     * @return
     */
    public SegmentNextCount decreaseCount(CdnInspectRequestDTO cdnInspectRequest) {
        // Offset 0 gives the bucket holding the request's own timestamp, not the current time, so
        // an old or future timestamp is counted only while its bucket is still mapped.
        long nextTimeBucket = TimeService.getTimeBucket(cdnInspectRequest.getTimestamp(), this.unit, 0);
        Integer nextIndex = segmentIndex.get(nextTimeBucket);
        if (nextIndex != null) {
            SegmentCache nextSegmentCache = segmentCache.get(nextIndex);
            // The chosen bucket is written onto the request before the cache counts it, so
            // SegmentCache can read it from the request.
            cdnInspectRequest.setTimeBucket(nextTimeBucket);
            // A true answer from increaseCount means the bucket still had room and maps to
            // NORMAL_SEGMENT_COUNT; false maps to OVER_SEGMENT_COUNT.
            boolean decreaseCount = nextSegmentCache.increaseCount(cdnInspectRequest);
            if (decreaseCount) {
                return new SegmentNextCount(true, SegmentCountStateEnum.NORMAL_SEGMENT_COUNT);
            } else {
                return new SegmentNextCount(false, SegmentCountStateEnum.OVER_SEGMENT_COUNT);
            }
        } else {
            // 时间桶不在当前队列内
            log.error("SegmentQueue == 时间戳{}不在当前队列时间段内", nextTimeBucket);
            // Also returned for a new bucket while the timer has removed the old key and not yet
            // put the new one.
            return new SegmentNextCount(false, SegmentCountStateEnum.NOT_CURRENT_TIME_PERIOD);
        }
    }

    private class SegmentQueueTask implements TimerTask {
        private SegmentQueue segmentQueue;

        public SegmentQueueTask(SegmentQueue segmentQueue) {
            this.segmentQueue = segmentQueue;
        }

        @Override
        public void run(Timeout timeout) throws Exception {
            try {
                // The ConcurrentHashMap iterator tolerates the remove and put done inside this
                // loop without ConcurrentModificationException.
                ConcurrentHashMap<Long, Integer> segmentIndex = this.segmentQueue.segmentIndex;

                long currentBucket = TimeService.getTimeBucket(TimeThread.currentTimeMillis(), this.segmentQueue.unit, 0);

                for (Map.Entry<Long, Integer> segement : segmentIndex.entrySet()) {
                    // Example: with current bucket 10, the slots for 10 and 9 stay and the slot
                    // for 8 is recycled.
                    if (currentBucket - segement.getKey() > 1) {
                        this.segmentQueue.segmentIndex.remove(segement.getKey());
                        // Searches offsets 0, 1, 2 and on from now for the first bucket with no
                        // slot; if offsets 0 and 1 already have slots, the freed slot takes offset
                        // 2's bucket.
                        int offset = 0;
                        long timeBucket = TimeService.getTimeBucket(TimeThread.currentTimeMillis(), this.segmentQueue.unit, offset);
                        while (segmentIndex.containsKey(timeBucket)) {
                            timeBucket = TimeService.getTimeBucket(TimeThread.currentTimeMillis(), this.segmentQueue.unit, ++offset);
                        }
                        this.segmentQueue.segmentIndex.put(timeBucket, segement.getValue());
                        SegmentCache oldCache = this.segmentQueue.segmentCache.get(segement.getValue());
                        // The same SegmentCache object is reset in place, so its index stays valid
                        // and segmentCache never changes size after the constructor.
                        oldCache.resetSegment(timeBucket, this.segmentQueue.frequency);
                        String logInfo = String.format("SegmentQueueTask == %s 已经过了时间限制，去除了，新增了 %s", segement.getKey(), timeBucket);
                        log.info(logInfo);

                        TraceSpan span = this.segmentQueue.monitorService.getSpan(timeBucket,null,logInfo);
                        this.segmentQueue.monitorService.notify(span);
                    }
                }
            } catch (Exception e) {
                String logInfo = String.format("SegmentQueueTask == 时间限制，去除出现了异常: %s", e.toString());
                log.error(logInfo);

                // A failure ends this run early; entries not yet visited wait for the next run.
                TraceSpan span = this.segmentQueue.monitorService.getSpan(null,e,logInfo);
                this.segmentQueue.monitorService.notify(span);
            } finally {
                // Rescheduled in finally so the hourly run continues even after an exception.
                this.segmentQueue.segmentWheelTimer.newTimeout(this, 1, TimeUnit.HOURS);
            }
        }
    }
}
