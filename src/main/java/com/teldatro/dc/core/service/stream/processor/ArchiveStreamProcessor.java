/*
 * Archives one file either directly or through a registered worker chain. process first builds a
 * FileArchiveRecordDO through the id service with status NO_ARCHIVE. For any status other than 1,
 * it copies the source to the target through the cloud service and deletes the source. For status
 * 1, it hands the record to the worker chain that create registered for the record's class.
 * Failures on the direct path are logged and reported to the monitor service as spans instead of
 * being thrown.
 */
package com.teldatro.dc.core.service.stream.processor;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.annotation.StreamPath;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.Id.IdService;
import com.teldatro.dc.core.service.cloud.CloudService;
import com.teldatro.dc.core.service.monitor.CoreMonitorService;
import com.teldatro.dc.core.service.sql.entity.ArchiveRecord;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.core.service.stream.worker.ArchiveCopyWorker;
import com.teldatro.dc.core.service.stream.worker.ArchiveFileDeleteWorker;
import com.teldatro.dc.core.service.stream.worker.ArchivePersistentWorker;
import com.teldatro.dc.core.service.stream.worker.Worker;
import com.teldatro.dc.dto.ResponseBooleanDTO;
import com.teldatro.dc.dto.UrlStorageDTO;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.enums.ArchiveStatusEnum;
import com.teldatro.dc.exception.FileArchiveException;

import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArchiveStreamProcessor implements StreamProcessor{

    /**
     * Maps a record class to the head of its worker chain. Only create fills it, and a later
     * create for the same class replaces the earlier chain.
     */
    public HashMap<Class<? extends ArchiveRecord>, Worker> workerMap = new HashMap<>();
    protected static final Logger log = LoggerFactory.getLogger(ArchiveStreamProcessor.class);

    private IdService idService;

    private GlobalConfigProperties globalConfigProperties;

    private CoreMonitorService coreMonitorService;

    private CloudService cloudService;

    /**
     * Collaborators are looked up by the names "id", "monitor" and "cloud" and cast to their
     * expected types.
     */
    public ArchiveStreamProcessor(ServiceManager serviceManager, GlobalConfigProperties globalConfigProperties){
        idService = (IdService) (serviceManager.getService("id"));
        coreMonitorService = (CoreMonitorService) serviceManager.getService("monitor");
        cloudService = (CloudService) (serviceManager.getService("cloud"));
        this.globalConfigProperties = globalConfigProperties;
    }

    @Override
    public boolean process(UrlStorageDTO urlStorageDTO, int type, String fileUrl, String bucketName, String region, Integer status, StopWatch stopWatch) {
        boolean result = true;
        log.info("拼装正在插入的数据：{}", fileUrl);
        stopWatch.start("id获取");
        // The status argument does not affect the record's status, which is always NO_ARCHIVE; the
        // argument only chooses between the two paths below.
        FileArchiveRecordDO recordDO = idService.translateFileArchiveRecordDO(urlStorageDTO, ArchiveStatusEnum.NO_ARCHIVE.getStatus(), type, fileUrl, bucketName, region);
        stopWatch.end("id获取");
        // status is unboxed for this comparison, so a null status throws NullPointerException
        // here, outside the try.
        if(status != 1){ // 直接copy强制归档
            try{
                log.info("复制的数据：{}", fileUrl);
                ResponseBooleanDTO copied = cloudService.copyObject(recordDO.getFromModuleName(), recordDO.getFromFilePath(), recordDO.getToModuleName(), recordDO.getToFilePath(), recordDO.getFromStorageType(), null, stopWatch);
                // Delete runs only after the copy succeeded; a copy failure reported in its
                // response is handled as a thrown one.
                if (!copied.isSuccess()) {
                    throw new FileArchiveException(copied.getMessage());
                }
                cloudService.deleteFile(recordDO.getFromModuleName(), recordDO.getFromFilePath(), recordDO.getFromStorageType(), stopWatch);
                result = true;
            }catch(Throwable throwable){
                // Every Throwable lands here and turns the result into false, including the
                // FileArchiveException raised for a reported copy failure.
                result = false;
                String msg = String.format("%s - %s ArchiveStreamProcessor exception: %s", fileUrl, recordDO.getToFileUrl(), throwable.getMessage());
                log.error(msg);
                coreMonitorService.notify(coreMonitorService.getSpan(recordDO, throwable, msg));
            }
        }
        else{
            // The lookup uses the exact runtime class, so when create has not registered that
            // class the method returns false.
            Worker worker = workerMap.get(recordDO.getClass());
            if(worker != null){
                result = worker.work(recordDO, stopWatch);
            }
            else{
                result = false;
            }
        }
        return result;
    }

    @Override
    public void create(Class<? extends ArchiveRecord> modelClass, StreamPath streamPath, ServiceManager serviceManager) {
        // Builds the chain from back to front, so it runs as persistent worker, then copy worker,
        // then delete worker, which has no successor. In server mode, each ArchiveCopyWorker built
        // here starts its own background scan thread.
        Worker trimWorker = new ArchiveFileDeleteWorker(serviceManager,null);
        Worker archiveCopyWorker = new ArchiveCopyWorker(serviceManager, trimWorker, globalConfigProperties);
        Worker archivePersistentWorker = new ArchivePersistentWorker(serviceManager, archiveCopyWorker, globalConfigProperties);
        workerMap.put(modelClass, archivePersistentWorker);
    }
}
