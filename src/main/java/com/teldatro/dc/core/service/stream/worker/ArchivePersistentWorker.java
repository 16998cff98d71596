/*
 * Writes an archive record to the database by handing an insert request to the batch DAO, then
 * passes the record to the next worker. work forwards only when the configured endpoint is the
 * server, while immediateWork forwards whenever a next worker exists. A failed insert is reported
 * to the monitor service and rethrown as a FileArchiveException. work or immediateWork then
 * catches it, reports it again and returns false.
 */
package com.teldatro.dc.core.service.stream.worker;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.monitor.CoreMonitorService;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.dao.FileArchiveRecordDao;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.core.service.sql.request.InsertRequest;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.enums.ServerEndpointEnum;
import com.teldatro.dc.exception.FileArchiveException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 归档记录持久化
 */
public class ArchivePersistentWorker extends Worker<FileArchiveRecordDO> {

    protected static final Logger log = LoggerFactory.getLogger(ArchivePersistentWorker.class);

    private FileArchiveRecordDao fileArchiveRecordDao;

    private CoreMonitorService coreMonitorService;

    private Worker nextWorker;

    /**
     * True when the configured endpoint name equals the SERVER endpoint's name, fixed once in the
     * constructor.
     */
    private final boolean server;

    private IBatchProcessDao batchProcessDao;

    public ArchivePersistentWorker(ServiceManager serviceManager, Worker nextWorker, GlobalConfigProperties globalConfigProperties) {
        H2SqlService h2SqlService = (H2SqlService) serviceManager.getService("search");
        this.fileArchiveRecordDao = h2SqlService.getSqlStorageFactory().getFileArchiveRecordDao();
        this.coreMonitorService = (CoreMonitorService) serviceManager.getService("monitor");
        this.batchProcessDao = h2SqlService.getBatchProcessDao();
        this.nextWorker = nextWorker;
        this.server = ServerEndpointEnum.SERVER.getName().equals(globalConfigProperties.getEndpoint());
    }

    @Override
    public boolean work(FileArchiveRecordDO data, StopWatch stopWatch) {
        try {
            boolean updateResult = updateData(data, stopWatch);
            // On any other endpoint the chain stops here and the insert result is returned.
            if (updateResult && nextWorker != null && server) {
                return nextWorker.work(data, stopWatch);
            }
            return updateResult;
        } catch (Throwable throwable) {
            String message = String.format("%s - %s ArchivePersistentWorker exception: %s", data.getFromFileUrl(), data.getToFileUrl(), throwable.getMessage());
            log.error(message);
            coreMonitorService.notify(coreMonitorService.getSpan(data, throwable, message));
        }
        return false;
    }

    @Override
    public boolean immediateWork(FileArchiveRecordDO data, StopWatch stopWatch) {
        try {
            boolean updateResult = updateData(data, stopWatch);
            // Unlike work, this path ignores the server flag.
            if (updateResult && nextWorker != null) {
                return nextWorker.immediateWork(data, stopWatch);
            }
            return updateResult;
        } catch (Throwable throwable) {
            String message = String.format("%s - %s ArchivePersistentWorker exception: %s", data.getFromFileUrl(), data.getToFileUrl(), throwable.getMessage());
            log.error(message);
            coreMonitorService.notify(coreMonitorService.getSpan(data, throwable, message));
        }
        return false;
    }

    private boolean updateData(FileArchiveRecordDO data, StopWatch stopWatch) {
        // The request is built outside the try, so a failure while building it skips the report
        // below and goes straight to the caller's catch.
        InsertRequest insertRequest = fileArchiveRecordDao.insert(data);
        try {
            batchProcessDao.asynchronous(insertRequest);
            return true;
        } catch (Throwable throwable) {
            String message = String.format("%s - %s ArchivePersistentWorker insertRequest exception: %s", data.getFromFileUrl(), data.getToFileUrl(), throwable.getMessage());
            log.error(message);
            coreMonitorService.notify(coreMonitorService.getSpan(data, throwable, message));
            // The original throwable goes only to the log and the monitor; the exception thrown
            // here carries a fixed message.
            throw new FileArchiveException("插入数据失败");
        }
    }

}
