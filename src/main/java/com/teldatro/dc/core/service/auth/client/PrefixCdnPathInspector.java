/*
 * Applies one rate rule to CDN requests whose URL path starts with a given prefix. inspect filters
 * out disabled rules and incomplete requests, uses router to test the path, and hands matching
 * requests to decrease. decrease counts them in a SegmentQueue that is built lazily on first use
 * and then shared by all threads calling this inspector; the queue's answer decides whether the
 * request passes.
 */
package com.teldatro.dc.core.service.auth.client;

import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.common.utils.UrlUtils;
import com.teldatro.dc.core.service.monitor.MonitorService;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.dto.CdnInspectRequestDTO;
import com.teldatro.dc.enums.SamplingEnum;
import com.teldatro.dc.enums.SegmentCountStateEnum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrefixCdnPathInspector implements CdnUrlInspector {

    private static final Logger log = LoggerFactory.getLogger(PrefixCdnPathInspector.class);

    private final String prefix;

    private final boolean check;

    private final String unit;

    private final int frequency;

    /**
     * Null until the first counted request; volatile so the instance set inside synchronized
     * loadCurrent is seen by threads reading it without the lock.
     */
    private volatile SegmentQueue queue;

    private H2SqlService sqlService;

    private MonitorService monitorService;

    public PrefixCdnPathInspector(String prefix, boolean check,String unit,int frequency,H2SqlService sqlService,MonitorService monitorService) {
        this.prefix = prefix;
        this.check = check;
        this.unit = unit;
        this.frequency = frequency;
        this.sqlService = sqlService;
        this.monitorService = monitorService;
    }

    @Override
    public boolean inspect(CdnInspectRequestDTO cdnInspectRequest) {

        // A disabled rule passes everything and never creates the queue.
        if (!check) {
            return true;
        }

        if (StringUtils.isEmpty(cdnInspectRequest.getFileUrl())) {
            log.error("PrefixCdnPathInspector == cdnInspectRequest is empty : {}", cdnInspectRequest.toString());
            return true;
        }

        // Without a source address the request cannot be counted: it is rejected when its path
        // falls under the prefix and passes otherwise.
        if (StringUtils.isEmpty(cdnInspectRequest.getSourceAddress())) {
            log.error("PrefixCdnPathInspector == cdnInspectRequest is empty : {}", cdnInspectRequest.toString());
            return !router(cdnInspectRequest.getFileUrl());
        }

        // Same rule when the timestamp is 0, since the queue picks the time bucket from the
        // timestamp.
        if (cdnInspectRequest.getTimestamp() == 0) {
            log.error("PrefixCdnPathInspector == timestamp is empty : {}", cdnInspectRequest.toString());
            return !router(cdnInspectRequest.getFileUrl());
        }

        // Only paths under the prefix are counted; others pass without touching the queue.
        return router(cdnInspectRequest.getFileUrl()) ? this.decrease(cdnInspectRequest) : true;
    }

    /**
     * 进行限制条件准入校验
     * @param cdnInspectRequest
     * @return
     */
    private boolean decrease(CdnInspectRequestDTO cdnInspectRequest) {

        // Loops so that a freshly built queue is used on the next turn; every turn that finds a
        // queue returns.
        while (true) {
            if (queue == null) {
                loadCurrent();
            } else {
                SegmentNextCount segmentNextCount = queue.decreaseCount(cdnInspectRequest);
                if (SegmentCountStateEnum.NORMAL_SEGMENT_COUNT.equals(segmentNextCount.getState())) {
                    return true;
                } else if (SegmentCountStateEnum.OVER_SEGMENT_COUNT.equals(segmentNextCount.getState())) {
                    return false;
                } else {
                    log.error("PrefixCdnPathInspector == 获取当前队列状态未知 :{}", segmentNextCount.toString());
                    // No bucket stands for this time, so the request cannot be counted and passes.
                    return true;
                }
            }
        }
    }

    /**
     * Synchronized and rechecked so that threads racing on first use build only one queue, and so
     * only one timer.
     */
    public synchronized void loadCurrent() {
        if (queue == null) {
            int value = SamplingEnum.getValueByCodeDefaultHour(this.unit);
            queue = new SegmentQueue(value, this.frequency, sqlService,monitorService);
        }
    }

    @Override
    public boolean router(String fileUrl) {
        String path = UrlUtils.urlPath(fileUrl);
        if (StringUtils.isEmpty(path)) {
            return false;
        }

        // Plain string prefix test: with prefix "/video", both "/video/a.mp4" and "/videos/b.mp4"
        // match, while "/img/video" does not.
        if (!path.startsWith(this.prefix)) {
            return false;
        }

        return true;
    }
}
