/*
 * Deletes an archive record's source file through the cloud service, sets the record's delete
 * status in the database, then passes the record to the next worker. work puts records into a
 * buffer that a consumer pool drains in batches, while immediateWork runs the same steps on the
 * caller's thread. Between work and the consumer, each record's stop watch waits in a map keyed by
 * record id and is removed once the record is handled. Failures in the cloud delete and the status
 * update are logged and reported to the monitor service, not thrown.
 */
package com.teldatro.dc.core.service.stream.worker;

import com.teldatro.dc.common.cache.BufferProcessor;
import com.teldatro.dc.common.cache.consumer.ConsumerPool;
import com.teldatro.dc.common.cache.consumer.ConsumerPoolFactory;
import com.teldatro.dc.common.cache.consumer.IConsumer;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.cloud.CloudService;
import com.teldatro.dc.core.service.monitor.CoreMonitorService;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.dao.FileArchiveRecordDao;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.core.service.sql.query.FileArchiveQuery;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;
import com.teldatro.dc.dto.ResponseBooleanDTO;
import com.teldatro.dc.enums.ArchiveFileDeleteEnum;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 文件删除
 */
public class ArchiveFileDeleteWorker extends Worker<FileArchiveRecordDO> {

    protected static final Logger log = LoggerFactory.getLogger(ArchiveFileDeleteWorker.class);

    private final BufferProcessor bufferProcessor;

    private CoreMonitorService coreMonitorService;

    private FileArchiveRecordDao fileArchiveRecordDao;

    private IBatchProcessDao batchProcessDao;

    /**
     * Used as the key for the consumer pool in the shared factory and as the buffer's name.
     */
    public String name = "Archive_delete_worker";

    /**
     * Keyed by record id, so a second record with the same id queued before the first is consumed
     * replaces the first one's stop watch, and handling the first removes the entry for both.
     */
    private Map<Long, StopWatch> watchMap = new ConcurrentHashMap<>();

    private CloudService cloudService;

    /**
     * May be null, in which case the chain ends here and doWork logs the finished timing.
     */
    private Worker nextWorker;

    /**
     * Looks up the SQL, cloud and monitor services by name, then wires a consumer pool to the
     * buffer so queued records reach doWork.
     */
    public ArchiveFileDeleteWorker(ServiceManager serviceManager, Worker nextWorker) {
        H2SqlService h2SqlService = (H2SqlService) serviceManager.getService("search");
        this.fileArchiveRecordDao = h2SqlService.getSqlStorageFactory().getFileArchiveRecordDao();
        this.batchProcessDao = h2SqlService.getBatchProcessDao();
        this.cloudService = (CloudService) serviceManager.getService("cloud");
        this.coreMonitorService = (CoreMonitorService) serviceManager.getService("monitor");
        this.nextWorker = nextWorker;
        ConsumerPool consumerPool = new ConsumerPool(ConsumerPool.recommendMaxSize(), 100, name);
        ConsumerPoolFactory.INSTANCE.createConsumerPool(name, consumerPool);
        bufferProcessor = new BufferProcessor(name, 10000, 1);
        // The consumer receives batches from the buffer and hands them to doWork.
        bufferProcessor.addConsumer(consumerPool, new ArchiveDeleteConsumer());
    }

    @Override
    public boolean work(FileArchiveRecordDO data, StopWatch stopWatch) {
        // The stop watch is stored before the record is buffered, so the consumer always finds it.
        watchMap.put(data.getId(), stopWatch);
        // produce returns false when the buffer does not take the record, so the loop retries once
        // a second; work blocks until the record is queued and returns true whatever the later
        // delete result.
        while (!bufferProcessor.produce(data)) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public boolean immediateWork(FileArchiveRecordDO data, StopWatch stopWatch) {
        // The next worker runs only if both the cloud delete and the status update succeeded, and
        // its result becomes this method's result.
        boolean updateResult = deleteObject(data, stopWatch);
        if (updateResult && nextWorker != null) {
            return nextWorker.immediateWork(data, stopWatch);
        }
        return updateResult;
    }

    private boolean deleteObject(FileArchiveRecordDO data, StopWatch stopWatch) {
        try {
            ResponseBooleanDTO responseBoolean = cloudService.deleteFile(data.getFromModuleName(), data.getFromFilePath(), data.getFromStorageType(), stopWatch);
            // Only a successful cloud delete leads to the status update; a failed response is
            // reported and false is returned.
            if (responseBoolean.isSuccess()) {
                return updateArchiveRecord(data, stopWatch);
            } else {
                processFail(data, responseBoolean);
            }
        } catch (Throwable throwable) {
            String message = String.format("%s - %s ArchiveFileDeleteWorker exception: %s", data.getId(), data.getFromFileUrl(), throwable.getMessage());
            log.error(message);
            coreMonitorService.notify(coreMonitorService.getSpan(data, throwable, message));
        }
        return false;
    }

    /**
     * Handles one batch in order, each record in its own try, so one failing record does not stop
     * the rest of the batch.
     */
    private void doWork(List<FileArchiveRecordDO> data) {
        for (FileArchiveRecordDO recordDO : data) {
            try {
                StopWatch stopWatch = watchMap.get(recordDO.getId());
                boolean result = deleteObject(recordDO, stopWatch);
                // With a next worker the record goes to its queued work method, not immediateWork;
                // without one the completion and its timing are logged here.
                if (result && nextWorker != null) {
                    nextWorker.work(recordDO, stopWatch);
                } else if (result) {
                    log.info("{}已经完成文件的归档", recordDO.toString());
                    log.info(stopWatch.prettyPrint());
                }
            } catch (Throwable throwable) {
                String message = String.format("%s - %s ArchiveFileDeleteWorker exception: %s", recordDO.getId(), recordDO.getFromFileUrl(), throwable.getMessage());
                log.error(message);
                coreMonitorService.notify(coreMonitorService.getSpan(data, throwable, message));
            } finally {
                // Removing the entry in finally clears it whether the record succeeded or failed,
                // so the map does not grow.
                watchMap.remove(recordDO.getId());
            }
        }
    }

    /**
     * Reports a cloud response that came back unsuccessful, passing its message and throwable to
     * the monitor span.
     */
    private void processFail(FileArchiveRecordDO data, ResponseBooleanDTO responseBoolean) {
        String message = String.format("%s - %s ArchiveFileDeleteWorker file delete exception: %s", data.getId(), data.getFromFileUrl(), responseBoolean.getMessage());
        log.error(message);
        coreMonitorService.notify(coreMonitorService.getSpan(data, responseBoolean.getThrowable(), message));
    }

    /**
     * Submits an update that sets only the delete status for the row with this record's id; true
     * means the submission did not throw.
     */
    private boolean updateArchiveRecord(FileArchiveRecordDO record, StopWatch stopWatch) {
        // The timing section is closed in finally, so it ends even when building or submitting the
        // update throws.
        stopWatch.start("文件删除更新数据");
        FileArchiveQuery query;
        FileArchiveRecordDO fileArchiveRecordDO;
        try {
            query = new FileArchiveQuery();
            query.setId(record.getId());
            // A fresh entity carries only the field to change, while the query supplies the id
            // that selects the row.
            fileArchiveRecordDO = new FileArchiveRecordDO();
            fileArchiveRecordDO.setFileDelStatus(ArchiveFileDeleteEnum.DELETE.getCode());
            UpdateRequest updateRequest = fileArchiveRecordDao.update(fileArchiveRecordDO, query);
            batchProcessDao.asynchronous(updateRequest);
        } catch (Throwable throwable) {
            String message = String.format("%s - %s ArchiveFileDeleteWorker update state exception: %s", record.getId(), record.getFromFileUrl(), throwable.getMessage());
            log.error(message);
            coreMonitorService.notify(coreMonitorService.getSpan(record, throwable, message));
            return false;
        } finally {
            stopWatch.end("文件删除更新数据");
        }
        return true;
    }

    /**
     * Being an inner class lets it call the enclosing worker's doWork and share its map and
     * services.
     */
    private class ArchiveDeleteConsumer implements IConsumer<FileArchiveRecordDO> {

        @Override
        public void consumer(List<FileArchiveRecordDO> data) {
            doWork(data);
        }
    }
}
