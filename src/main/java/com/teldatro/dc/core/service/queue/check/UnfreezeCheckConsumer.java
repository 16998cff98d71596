/*
 * Tracks files through unfreezing. Each record handed to consumer is checked once against cloud
 * storage. A finished record is marked as visiting, one still unfreezing is kept in an in-memory
 * map for the five-minute background pass, and one that is not unfrozen is set back to archiving.
 * Records confirmed as unfrozen go through success, which updates the database and schedules an
 * UnfreezeStateCheckTimer on the shared wheel timer after the record's day count. That task polls
 * every 30 seconds and sets the record to archiving once the state changes. The freezeRecord map
 * is shared between the consumer thread and the scheduled executor thread, and each status update
 * is built by the record DAO and handed to the batch DAO.
 */
package com.teldatro.dc.core.service.queue.check;

import com.teldatro.dc.common.cache.consumer.IConsumer;
import com.teldatro.dc.common.thread.DefaultNamedThreadFactory;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.time.TimeService;
import com.teldatro.dc.core.service.cloud.CloudService;
import com.teldatro.dc.core.service.monitor.MonitorService;
import com.teldatro.dc.core.service.monitor.entity.TraceSpan;
import com.teldatro.dc.core.service.queue.delay.HashedWheelTimer;
import com.teldatro.dc.core.service.queue.delay.Timeout;
import com.teldatro.dc.core.service.queue.delay.TimerTask;
import com.teldatro.dc.core.service.sql.dao.FileUnfreezeRecordDao;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.entity.FileUnfreezeRecordDO;
import com.teldatro.dc.core.service.sql.query.FileUnfreezeQuery;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;
import com.teldatro.dc.dto.FreezeStateDTO;
import com.teldatro.dc.enums.ArchiveStatusEnum;
import com.teldatro.dc.enums.UnfreezeStateEnum;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements IConsumer for batches of records and Runnable for the periodic pass; the same
 * instance is scheduled by its own constructor.
 */
public class UnfreezeCheckConsumer implements IConsumer<FileUnfreezeRecordDO>, Runnable {

    private final FileUnfreezeRecordDao fileUnfreezeRecordDao;

    private final IBatchProcessDao batchProcessDao;

    private final CloudService cloudService;

    /**
     * Records still being unfrozen, keyed by record id, so a repeated id overwrites the earlier
     * entry. Written by consumer and read and pruned by run on the executor thread, which is why
     * it is a ConcurrentHashMap.
     */
    private Map<Long, FileUnfreezeRecordDO> freezeRecord;

    private MonitorService monitorService;

    private HashedWheelTimer unfreezeStateWheelTimer;

    private static final Logger log = LoggerFactory.getLogger(UnfreezeCheckConsumer.class);
    public UnfreezeCheckConsumer(final FileUnfreezeRecordDao fileUnfreezeRecordDao, final IBatchProcessDao batchProcessDao, final CloudService cloudService,
                                 final MonitorService monitorService, final HashedWheelTimer unfreezeStateWheelTimer) {
        this.fileUnfreezeRecordDao = fileUnfreezeRecordDao;
        this.batchProcessDao = batchProcessDao;
        this.cloudService = cloudService;
        this.freezeRecord = new ConcurrentHashMap<>();
        this.monitorService = monitorService;
        this.unfreezeStateWheelTimer = unfreezeStateWheelTimer;
        // Scheduling is the constructor's last step so that every field is assigned before the
        // first pass, which starts with no delay and repeats every five minutes on a single named
        // thread; each new instance starts its own executor.
        Executors.newSingleThreadScheduledExecutor(new DefaultNamedThreadFactory("文件解冻定时校验"))
                .scheduleAtFixedRate(this, 0, 5, TimeUnit.MINUTES);
    }

    /**
     * 处理数据
     * 1、若校验队列中存在已经解冻成功的，直接更新数据库中状态，并加入至监控队列中，继续放入定时器中
     * 2、若校验队列中存在未解冻的，则更新状态为归档中
     * 3、若校验队列中存在解冻中的，则放入到待校验记录中，由定时任务校验
     * @param data datas
     */
    public void consumer(final List<FileUnfreezeRecordDO> data) {

        // One StopWatch is shared by every freezeState call in this batch rather than created per
        // record.
        StopWatch stopWatch = new StopWatch("整体校验解冻状态");

        // 校验是否解冻成功
        for (final FileUnfreezeRecordDO recordDO : data) {
            // The try wraps a single record, so a failing lookup or update is logged and reported
            // and the loop moves on; such a record is not added to freezeRecord.
            try {
                var freezeStateDTO = cloudService.freezeState(recordDO.getModuleName(), recordDO.getFilePath(), recordDO.getStorageType(), stopWatch);
                // A state matching none of the four checked values leaves the record untouched.
                if (freezeStateDTO.getState() == UnfreezeStateEnum.FINISH_UNFREEZE.getState()) {
                    success(recordDO);
                } else if (freezeStateDTO.getState() == UnfreezeStateEnum.UNFREEZE.getState()) {
                    // Still unfreezing: left for run to recheck, and nothing is written to the
                    // database here.
                    freezeRecord.put(recordDO.getId(), recordDO);
                } else if (freezeStateDTO.getState() == UnfreezeStateEnum.NO_UNFREEZE.getState() || freezeStateDTO.getState() == UnfreezeStateEnum.NO_UNFREEZE_DATA.getState()) {
                    // The update sets ARCHIVING, with this file URL together with UNFREEZE status
                    // as its condition.
                    FileUnfreezeRecordDO fileUnfreezeRecord = new FileUnfreezeRecordDO(ArchiveStatusEnum.ARCHIVING.getStatus());
                    FileUnfreezeQuery query = new FileUnfreezeQuery(recordDO.getFileUrl(), ArchiveStatusEnum.UNFREEZE.getStatus());
                    final UpdateRequest updateRequest = fileUnfreezeRecordDao.update(fileUnfreezeRecord, query);
                    batchProcessDao.asynchronous(updateRequest);

                    String message = String.format("%s 校验消费者发现状态为归档中，状态变更为归档中", recordDO.getFileUrl());
                    log.info(message);

                    var traceSpan = monitorService.getSpan(recordDO,null, message);
                    monitorService.notify(traceSpan);

                }
            } catch (Exception exception) {
                String message = String.format("%s 校验队列中进入校验分组出现了异常：%s", recordDO.getFileUrl(), exception.toString());
                log.error(message);

                var traceSpan = monitorService.getSpan(recordDO, exception, message);
                monitorService.notify(traceSpan);
            }
        }
    }

    /**
     * 定时任务，每5分钟校验一次
     */
    @Override
    public void run() {
        StopWatch stopWatch = new StopWatch("整体校验解冻状态");
        // 校验是否解冻成功
        for (var entry : freezeRecord.entrySet()) {
            var recordDO = entry.getValue();
            // Stays null when the lookup throws, so the entry is kept and retried on the next pass
            // five minutes later.
            FreezeStateDTO freezeStateDTO = null;
            try {
                freezeStateDTO = cloudService.freezeState(recordDO.getModuleName(), recordDO.getFilePath(), recordDO.getStorageType(), stopWatch);
            } catch (Exception exception) {
                String message = String.format("%s 校验队列中查询校验状态出现了异常：%s", recordDO.getFileUrl(), exception.toString());
                log.error(message);

                var traceSpan = monitorService.getSpan(recordDO, exception, message);
                monitorService.notify(traceSpan);
            }

            // Only a finished unfreeze removes the entry; any other state keeps it for the next
            // pass. success catches its own exceptions, so the removal follows even when its
            // update fails.
            if (freezeStateDTO!= null && freezeStateDTO.getState() == UnfreezeStateEnum.FINISH_UNFREEZE.getState()) {
                success(recordDO);
                freezeRecord.remove(recordDO.getId());
            }
        }
    }


    /**
     * 直接进入到解冻状态监控队列，gap 秒后开始校验
     */
    public boolean enterVisit(final FileUnfreezeRecordDO recordDO, long gap) {
        // Unlike success, no database status is written here; the record goes straight to the
        // wheel timer, and the return value only tells whether scheduling threw. For example, a
        // gap of 60 starts the first poll one minute later.
        try {
            String message = String.format("%s 直接进入到解冻状态监控队列", recordDO.getFileUrl());
            log.info(message);

            var traceSpan = monitorService.getSpan(recordDO,null, message);
            monitorService.notify(traceSpan);

            var unfreezeCheckTimer = new UnfreezeStateCheckTimer(recordDO);
            unfreezeStateWheelTimer.newTimeout(unfreezeCheckTimer, gap, TimeUnit.SECONDS);
            return true;
        } catch (Exception e) {
            String message = String.format("%s 直接进入到解冻状态监控队列出现了异常：%s", recordDO.getFileUrl(), e.toString());
            log.error(message);

            var traceSpan = monitorService.getSpan(recordDO, e, message);
            monitorService.notify(traceSpan);
            return false;
        }
    }

    /**
     * 若状态为解冻成功，更新至数据库中，并生成监控的定时器
     * @param recordDO data
     */
    public void success(final FileUnfreezeRecordDO recordDO) {
        try {
            // Elapsed gap from the record's creation time to now, as computed by TimeService,
            // stored as the unfreeze time.
            long gap = TimeService.timeGapByNow(recordDO.getCreateTime().getTime());
            FileUnfreezeRecordDO data = new FileUnfreezeRecordDO();
            data.setStatus(ArchiveStatusEnum.VISITING.getStatus());
            data.setUnfreezeTime(gap);

            // The update condition is this file URL with UNFREEZE status, and only status and
            // unfreeze time are set on data.
            FileUnfreezeQuery query = new FileUnfreezeQuery();
            query.setFileUrl(recordDO.getFileUrl());
            query.setStatus(ArchiveStatusEnum.UNFREEZE.getStatus());
            UpdateRequest updateRequest = fileUnfreezeRecordDao.update(data, query);
            batchProcessDao.asynchronous(updateRequest);

            String message = String.format("%s 已经解冻成功, 从校验队列进入到解冻状态监控队列", recordDO.getFileUrl());
            log.info(message);

            var traceSpan = monitorService.getSpan(recordDO,null, message);
            monitorService.notify(traceSpan);

            var unfreezeCheckTimer = new UnfreezeStateCheckTimer(recordDO);
            // Monitoring starts only after the record's day count; for example, a day value of 3
            // delays the first poll by three days, and later polls are rescheduled by the task
            // itself every 30 seconds.
            unfreezeStateWheelTimer.newTimeout(unfreezeCheckTimer, recordDO.getDay(), TimeUnit.DAYS);
        } catch (Exception exception) {
            String message = String.format("%s 状态成功之后更新状态出现了异常：%s", recordDO.getFileUrl(), exception.toString());
            log.error(message);

            var traceSpan = monitorService.getSpan(recordDO, exception, message);
            monitorService.notify(traceSpan);
        }
    }

    /**
     * 监控校验解冻状态
     * 每隔30秒查询一次状态，若状态不再为访问中，更新数据库状态为归档中
     */
    private class UnfreezeStateCheckTimer implements TimerTask {

        /**
         * The record this task polls; the same task instance is rescheduled, so it stays tied to
         * one record.
         */
        private FileUnfreezeRecordDO fileUnfreezeRecordDO;

        public UnfreezeStateCheckTimer(final FileUnfreezeRecordDO fileUnfreezeRecordDO) {
            this.fileUnfreezeRecordDO = fileUnfreezeRecordDO;
        }

        /**
         * Each run makes one freezeState call with a fresh StopWatch and either schedules itself
         * again or writes ARCHIVING and ends, after which no further polls happen for this record.
         */
        @Override
        public void run(Timeout timeout) throws Exception {
            StopWatch stopWatch = new StopWatch("校验解冻状态");
            int state = ArchiveStatusEnum.VISITING.getStatus();
            // Polls once per run and reschedules itself 30 seconds later while the returned state
            // is VISITING. If a query throws, state stays VISITING and the task is rescheduled.
            FreezeStateDTO freezeStateDTO = null;
            try {
                freezeStateDTO = cloudService.freezeState(fileUnfreezeRecordDO.getModuleName(), fileUnfreezeRecordDO.getFilePath(), fileUnfreezeRecordDO.getStorageType(), stopWatch);
            } catch (Exception exception) {
                String message = String.format("%s 监控解冻状态队列中查询校验状态出现了异常：%s", fileUnfreezeRecordDO.getFileUrl(), exception.toString());
                log.error(message);

                var traceSpan = monitorService.getSpan(fileUnfreezeRecordDO, exception, message);
                monitorService.notify(traceSpan);
            }
            if (freezeStateDTO != null) {
                state = freezeStateDTO.getState();
            }

            // The next poll is handed back to the wheel, so its worker thread is not held.
            if (state == ArchiveStatusEnum.VISITING.getStatus()) {
                unfreezeStateWheelTimer.newTimeout(this, 30, TimeUnit.SECONDS);
                return;
            }

            // Reached only when the state is no longer VISITING. The condition is this file URL in
            // VISITING status, the status is set to ARCHIVING, and the task is not rescheduled.
            FileUnfreezeRecordDO fileUnfreezeRecord = new FileUnfreezeRecordDO(ArchiveStatusEnum.ARCHIVING.getStatus());
            FileUnfreezeQuery query = new FileUnfreezeQuery(fileUnfreezeRecordDO.getFileUrl(), ArchiveStatusEnum.VISITING.getStatus());
            final UpdateRequest updateRequest = fileUnfreezeRecordDao.update(fileUnfreezeRecord, query);
            batchProcessDao.asynchronous(updateRequest);

            String message = String.format("%s 解冻失效，状态变更为归档中", fileUnfreezeRecordDO.getFileUrl());
            log.info(message);

            var traceSpan = monitorService.getSpan(fileUnfreezeRecordDO, null, message);
            monitorService.notify(traceSpan);
        }
    }
}
