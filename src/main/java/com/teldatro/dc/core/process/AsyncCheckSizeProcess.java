/*
 * Refreshes the stored file size of monitored file records from cloud object metadata as a
 * background task. run sets the query's file size to 0, loads the matching records, asks
 * CloudService for each record's metadata and, when it arrives, writes the size back through an
 * update request queued on the batch DAO. Records whose lookup throws or returns null are counted
 * and their ids and URLs logged at the end. The shared StopWatch is printed when the run finishes.
 */
package com.teldatro.dc.core.process;

import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.service.cloud.CloudService;
import com.teldatro.dc.core.service.sql.dao.FileRecordMonitorDao;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.entity.FileRecordMonitorDO;
import com.teldatro.dc.core.service.sql.query.FileRecordMonitorQuery;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;
import com.teldatro.dc.dto.FileMetaDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AsyncCheckSizeProcess implements Runnable {

    protected  static final Logger log = LoggerFactory.getLogger(AsyncCheckSizeProcess.class);

    private final FileRecordMonitorQuery monitorQuery;


    private final CloudService cloudService;

    private final FileRecordMonitorDao fileRecordMonitorDao;

    private final IBatchProcessDao batchProcessDao;

    /**
     * Passed to every metadata call and printed at the end of run, so it collects the timings of
     * the whole pass.
     */
    private final StopWatch stopWatch;

    public AsyncCheckSizeProcess(FileRecordMonitorQuery monitorQuery,
                                 CloudService cloudService,
                                 FileRecordMonitorDao fileRecordMonitorDao,
                                 IBatchProcessDao batchProcessDao,
                                 StopWatch stopWatch) {
        this.monitorQuery = monitorQuery;
        this.cloudService = cloudService;
        this.batchProcessDao = batchProcessDao;
        this.stopWatch = stopWatch;
        this.fileRecordMonitorDao = fileRecordMonitorDao;
    }

    @Override
    public void run() {

        // Changes the query object handed to the constructor, so the caller sees file size 0 on it
        // afterwards.
        monitorQuery.setFileSize(0L);

        List<FileRecordMonitorDO> fileRecordMonitorDOList =
                fileRecordMonitorDao.getFileRecordMonitorList(monitorQuery);

        int num = fileRecordMonitorDOList.size();
        log.info("获取元数据的数据总量为：{}", num);

        if (!fileRecordMonitorDOList.isEmpty()) {

            int index =0, correctUpdate = 0, falseUpdate = 0 ;

            List<FileRecordMonitorDO> failedList = new ArrayList<>();

            for (FileRecordMonitorDO fileRecordMonitor : fileRecordMonitorDOList) {
                index++;

                log.info("获取文件元数据,进度：{} / {}, bucketName:{}, path:{}", index, num, fileRecordMonitor.getBucketName(),
                        fileRecordMonitor.getPath());

                FileMetaDTO fileMeta = null;
                // Any Throwable, errors included, is caught so one record cannot stop the loop;
                // fileMeta then stays null and the record counts as failed.
                try {
                    fileMeta = cloudService.getFileMeta(
                            fileRecordMonitor.getBucketName(),
                            fileRecordMonitor.getPath(),
                            fileRecordMonitor.getStorageType(),
                            stopWatch);
                } catch (Throwable throwable) {
                    String message = String.format("%s - %s AsyncCheckSizeProcess cloudService getFileMeta exception: %s",
                            fileRecordMonitor.getId(), fileRecordMonitor.getPath(), throwable.getMessage());
                    log.error(message);
                }

                if (fileMeta != null) {
                    correctUpdate++;
                    fileRecordMonitor.setFileSize(fileMeta.getFileSize());
                    // The update is keyed by record id and handed to batchProcessDao.asynchronous
                    // instead of run here, so correctUpdate counts queued updates, not confirmed
                    // writes.
                    UpdateRequest request = fileRecordMonitorDao.update(
                            fileRecordMonitor, new FileRecordMonitorQuery(fileRecordMonitor.getId()));
                    batchProcessDao.asynchronous(request);
                } else {
                    falseUpdate++;
                    failedList.add(fileRecordMonitor);
                }
            }
            log.info("更新成功：{}，更新失败：{}", correctUpdate, falseUpdate);
            if (!failedList.isEmpty()) {
                // Ids and URLs are joined with commas in the same order, e.g. failed records 7 and
                // 9 log "7,9" and their two URLs.
                String idList = failedList.stream().map(item -> String.valueOf(item.getId())).collect(Collectors.joining(","));
                String urlList = failedList.stream().map(FileRecordMonitorDO::getFileUrl).collect(Collectors.joining(","));
                log.info("失败的id:{}", idList);
                log.info("失败的url:{}", urlList);
            }
        }
        // Runs even when no record matched.
        log.info(stopWatch.prettyPrint());
    }
}
