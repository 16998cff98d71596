/*
 * Schedules checks of file unfreeze records. A record that has started unfreezing waits on one
 * hashed wheel timer until its deadline, then is produced into a buffer processor whose consumer
 * pool runs an UnfreezeCheckConsumer. A record in visiting status is handed straight to that
 * consumer's enterVisit with the time left. start must run first to fetch the DAOs and services,
 * prepare creates the two timers, and initialize builds the consumer and buffer and reloads
 * records still in unfreeze or visiting status. Scheduling failures are logged and reported to the
 * monitor service as trace spans.
 */
package com.teldatro.dc.core.service.queue;

import com.teldatro.dc.common.cache.BufferProcessor;
import com.teldatro.dc.common.cache.consumer.ConsumerPool;
import com.teldatro.dc.common.cache.consumer.ConsumerPoolFactory;
import com.teldatro.dc.common.thread.DefaultNamedThreadFactory;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.time.TimeService;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.cloud.CloudService;
import com.teldatro.dc.core.service.monitor.MonitorService;
import com.teldatro.dc.core.service.monitor.entity.TraceSpan;
import com.teldatro.dc.core.service.queue.check.UnfreezeCheckConsumer;
import com.teldatro.dc.core.service.queue.delay.HashedWheelTimer;
import com.teldatro.dc.core.service.queue.delay.Timeout;
import com.teldatro.dc.core.service.queue.delay.TimerTask;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.dao.FileUnfreezeRecordDao;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.entity.FileUnfreezeRecordDO;
import com.teldatro.dc.core.service.sql.query.FileUnfreezeQuery;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.entity.ServiceDcConfig;
import com.teldatro.dc.enums.ArchiveStatusEnum;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileQueueService implements QueueService {
    private static final Logger log = LoggerFactory.getLogger(FileQueueService.class);

    /**
     * Used as the service name and also as the key of the consumer pool and buffer processor,
     * which ties the three together.
     */
    private final String name = "queue";
    private FileUnfreezeRecordDao fileUnfreezeRecordDao;
    private IBatchProcessDao batchProcessDao;
    private GlobalConfigProperties globalConfigProperties;
    private HashedWheelTimer unfreezeWheelTimer;
    private HashedWheelTimer unfreezeStateWheelTimer;
    private BufferProcessor bufferProcessor;
    private MonitorService monitorService;
    private CloudService cloudService;
    private UnfreezeCheckConsumer unfreezeCheckConsumer;

    @Override
    public boolean start(ServiceManager serviceManager) {
        monitorService = (MonitorService) serviceManager.getService("monitor");
        H2SqlService sqlService = (H2SqlService) serviceManager.getService("datasource");
        fileUnfreezeRecordDao = sqlService.getSqlStorageFactory().getFileUnfreezeRecordDao();
        batchProcessDao = sqlService.getBatchProcessDao();
        cloudService = (CloudService) serviceManager.getService("cloud");
        return true;
    }

    /**
     * 服务名称
     */
    @Override
    public String name() {
        return this.name;
    }

    /**
     * 请求更新配置
     */
    @Override
    public Map<String, ServiceDcConfig> config() {
        return null;
    }

    /**
     * 服务准备
     *
     * @param active
     * @param globalConfigProperties
     */
    @Override
    public void prepare(List<String> active, GlobalConfigProperties globalConfigProperties) {
        // Each timer gets its own named thread factory; unfreezeStateWheelTimer is passed to
        // UnfreezeCheckConsumer in initialize, so prepare must run before initialize.
        this.globalConfigProperties = globalConfigProperties;
        // 存储解冻延时的队列
        unfreezeWheelTimer = new HashedWheelTimer(
                new DefaultNamedThreadFactory("解冻延时队列"), 10, TimeUnit.SECONDS);
        // 检查是否解冻完成的队列
        unfreezeStateWheelTimer = new HashedWheelTimer(
                new DefaultNamedThreadFactory("解冻状态监控队列"), 10, TimeUnit.SECONDS);
    }

    /**
     * 开始执行服务
     */
    @Override
    public void initialize() {
        // 正在解冻中的
        FileUnfreezeQuery query = new FileUnfreezeQuery();
        // The same query object is reused, so the first list must be fetched before the status is
        // changed for the second query.
        query.setStatus(ArchiveStatusEnum.UNFREEZE.getStatus());
        List<FileUnfreezeRecordDO> unfreezeRecordList = fileUnfreezeRecordDao.selectList(query);

        // 正在访问中的
        query.setStatus(ArchiveStatusEnum.VISITING.getStatus());
        List<FileUnfreezeRecordDO> unfreezeFinishRecord = fileUnfreezeRecordDao.selectList(query);

        // 校验对象
        this.unfreezeCheckConsumer = new UnfreezeCheckConsumer(fileUnfreezeRecordDao, batchProcessDao, cloudService, monitorService, unfreezeStateWheelTimer) ;

        // 消费的线程池
        int recommendMaxSize = ConsumerPool.recommendMaxSize();
        // The pool is registered under this service's name, and the buffer processor created with
        // that same name then takes it as its consumer pool.
        ConsumerPool consumerPool = new ConsumerPool(recommendMaxSize, 3000L, name());
        ConsumerPoolFactory.INSTANCE.createConsumerPool(name(), consumerPool);

        bufferProcessor = new BufferProcessor(name(), 2000,1);
        bufferProcessor.addConsumer(consumerPool, this.unfreezeCheckConsumer);

        if (!unfreezeRecordList.isEmpty()) {
            for (FileUnfreezeRecordDO fileUnfreezeRecordDO : unfreezeRecordList) {
                // The deadline comes from the record's creation time with 5 passed as hours to
                // timeAddHour; the gap to it is then used as seconds. A gap of zero or less means
                // the deadline has passed, so the record goes straight into the buffer instead of
                // onto a timer.
                long deadline = TimeService.timeAddHour(5L, fileUnfreezeRecordDO.getCreateTime().getTime());
                long gap = TimeService.timeGapByDeadline(deadline);
                if (gap <= 0) {
                    bufferProcessor.produce(fileUnfreezeRecordDO);
                    continue;
                }
                UnfreezeCheckTimer unfreezeCheckTimer = new UnfreezeCheckTimer(fileUnfreezeRecordDO);
                unfreezeWheelTimer.newTimeout(unfreezeCheckTimer, gap, TimeUnit.SECONDS);
            }
        }

        if (!unfreezeFinishRecord.isEmpty()) {
            for (FileUnfreezeRecordDO fileUnfreezeRecordDO : unfreezeFinishRecord) {
                // 从解冻完成算起
                long time = fileUnfreezeRecordDO.getCreateTime().getTime() + (fileUnfreezeRecordDO.getUnfreezeTime() * 1000L);
                // 原有的时间加上天数
                long deadline = TimeService.timeAddHour(24L * fileUnfreezeRecordDO.getDay().intValue(), time );
                long gap = TimeService.timeGapByDeadline(deadline);
                // Unlike the unfreeze list, the gap is not checked here, so enterVisit receives
                // zero or negative values as they are.
                unfreezeCheckConsumer.enterVisit(fileUnfreezeRecordDO, gap);
            }
        }
    }

    /**
     * 开始解冻后放入延时队列中
     *
     * @param fileUnfreezeRecordDO 对象
     * @param time                 截止时间
     * @param stopWatch            计时器
     */
    @Override
    public boolean unfreezeStart(FileUnfreezeRecordDO fileUnfreezeRecordDO, long time, StopWatch stopWatch) {
        try {
            // time is the deadline, and the remaining gap is scheduled in seconds; any exception
            // on the way is logged, reported and turned into a false return.
            long gap = TimeService.timeGapByDeadline(time);
            UnfreezeCheckTimer unfreezeCheckTimer = new UnfreezeCheckTimer(fileUnfreezeRecordDO);
            unfreezeWheelTimer.newTimeout(unfreezeCheckTimer, gap, TimeUnit.SECONDS);
            return true;
        } catch (Exception exception) {
            // 异常处理
            String message = String.format("%s 开始解冻状态的时候，放入到延时对象中出现了异常：%s", fileUnfreezeRecordDO.getFileUrl(), exception.toString());
            log.error(message);
            TraceSpan traceSpan = monitorService.getSpan(fileUnfreezeRecordDO, exception, message);
            monitorService.notify(traceSpan);
        }
        return false;
    }

    /**
     * 检查到解冻状态已经完成
     *
     * @param fileUnfreezeRecordDO 对象
     * @param time                 截止时间
     * @param stopWatch            计时器
     */
    @Override
    public boolean unfreezeFinish(FileUnfreezeRecordDO fileUnfreezeRecordDO, long time, StopWatch stopWatch) {
        try {
            // The remaining gap goes to the consumer built in initialize, so this method depends
            // on initialize having run.
            long gap = TimeService.timeGapByDeadline(time);
            unfreezeCheckConsumer.enterVisit(fileUnfreezeRecordDO, gap);
            return true;
        } catch (Exception exception) {
            // 检查到已经解冻之后，开始校验对象时，放入到队列中出现了异常
            String message = String.format("%s 检查到状态为访问中，放入监控解冻状态队列出现了异常：%s", fileUnfreezeRecordDO.getFileUrl(), exception.toString());
            log.error(message);
            TraceSpan traceSpan = monitorService.getSpan(fileUnfreezeRecordDO, exception, message);
            monitorService.notify(traceSpan);
            return false;
        }
    }

    /**
     * Timer task fired by unfreezeWheelTimer at a record's deadline; it pushes the record into the
     * buffer processor and reports the move as a trace span with no exception attached.
     */
    private class UnfreezeCheckTimer implements TimerTask {

        private FileUnfreezeRecordDO fileUnfreezeRecordDO;


        public UnfreezeCheckTimer(FileUnfreezeRecordDO fileUnfreezeRecordDO) {
            this.fileUnfreezeRecordDO = fileUnfreezeRecordDO;
        }

        @Override
        public void run(Timeout timeout) throws Exception {
            try {
                bufferProcessor.produce(fileUnfreezeRecordDO);
                String message = String.format("%s 已经过了时间限制，从延时队列中进入到校验队列中", fileUnfreezeRecordDO.getFileUrl());
                log.info(message);
                TraceSpan traceSpan = monitorService.getSpan(fileUnfreezeRecordDO, null, message);
                monitorService.notify(traceSpan);
            } catch (Exception exception) {
                String message = String.format("%s 从延时队列中进入到校验队列中出现了异常: %s", fileUnfreezeRecordDO.getFileUrl(), exception.toString());
                log.error(message);
                TraceSpan traceSpan = monitorService.getSpan(fileUnfreezeRecordDO, exception, message);
                monitorService.notify(traceSpan);
            }
        }
    }


}
