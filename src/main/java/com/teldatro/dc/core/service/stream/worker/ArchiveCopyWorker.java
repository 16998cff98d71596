/*
 * Copies archive files to their target location and then passes each record to the next worker. In
 * server mode, meaning the configured endpoint equals the SERVER name, the constructor starts one
 * background task. That task pages through records with status 0 and delStatus 0 by increasing id,
 * merges in any special records queued by work, and runs immediateWork on each. immediateWork
 * copies through the cloud service, queues a status update to ARCHIVING, and then calls the next
 * worker's immediateWork. Failures are logged and reported to the monitor service, not thrown.
 */
package com.teldatro.dc.core.service.stream.worker;

import com.alibaba.nacos.shaded.io.grpc.netty.shaded.io.netty.util.concurrent.DefaultThreadFactory;
import com.teldatro.dc.common.cache.consumer.IConsumer;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.LruCache;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.cloud.CloudService;
import com.teldatro.dc.core.service.monitor.CoreMonitorService;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.dao.FileArchiveRecordDao;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.entity.CommonParentData;
import com.teldatro.dc.core.service.sql.entity.FileArchiveRecordDO;
import com.teldatro.dc.core.service.sql.query.FileArchiveQuery;
import com.teldatro.dc.core.service.sql.request.UpdateRequest;
import com.teldatro.dc.dto.ResponseBooleanDTO;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.enums.ArchiveStatusEnum;
import com.teldatro.dc.enums.ServerEndpointEnum;
import com.teldatro.dc.exception.FileArchiveException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.ReentrantLock;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ArchiveCopyWorker extends Worker<FileArchiveRecordDO>{
    protected static final Logger log = LoggerFactory.getLogger(ArchiveCopyWorker.class);

    private FileArchiveRecordDao fileArchiveRecordDao;

    private IBatchProcessDao batchProcessDao;

    private CoreMonitorService coreMonitorService;

    private Worker nextWorker;

    private CloudService cloudService;

    public String name = "Archive_trans_worker";

    private GlobalConfigProperties globalConfigProperties;

    private Map<Long, StopWatch> watchMap = new ConcurrentHashMap<>();

    /**
     * Only in server mode are the scan task created and started; otherwise the task stays null, so
     * work and addSpecialTask depend on server mode.
     */
    private final boolean server;

    /**
     * A single-thread executor, and the scan loop never returns, so each worker instance occupies
     * one thread for as long as it lives.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor(new DefaultThreadFactory("archive-copy-worker-task"));

    private ArchiveCopyWorkerTask archiveCopyWorkerTask;

    public ArchiveCopyWorker(ServiceManager serviceManager, Worker nextWorker, GlobalConfigProperties globalConfigProperties){
        H2SqlService h2SqlService = (H2SqlService) serviceManager.getService("search");
        fileArchiveRecordDao = h2SqlService.getSqlStorageFactory().getFileArchiveRecordDao();
        batchProcessDao = h2SqlService.getBatchProcessDao();
        cloudService = (CloudService) (serviceManager.getService("cloud"));
        coreMonitorService = (CoreMonitorService) serviceManager.getService("monitor");
        this.nextWorker = nextWorker;
        this.globalConfigProperties = globalConfigProperties;
        this.server = ServerEndpointEnum.SERVER.getName().equals(globalConfigProperties.getEndpoint());
        if(server){
            archiveCopyWorkerTask = new ArchiveCopyWorkerTask(fileArchiveRecordDao);
            // The task is submitted before running is set to true. During that short window, work
            // sees running as false and queues records as special data, and the scan still reaches
            // them from there.
            executorService.submit(archiveCopyWorkerTask);
            archiveCopyWorkerTask.setRunning(true);
        }
    }

    @Override
    public boolean work(FileArchiveRecordDO data, StopWatch stopWatch) {
        // Does no copying itself: at most it queues the record for the background task, and it
        // returns true whatever the later copy's outcome.
        addSpecialTask(data);
        return true;
    }

    /**
     * Hands a record to the background scan task as special data when the task has not started yet,
     * or when the record's id is below the id the scan has already passed, so it is not skipped.
     */
    public void addSpecialTask(FileArchiveRecordDO data){
        if(archiveCopyWorkerTask.getRunning()){
            // Example: with minId 500, record 480 is queued as special data because the paged
            // query starts from minId and would not return it, while record 620 is left for that
            // query.
            if(data.getId() < archiveCopyWorkerTask.getMinId()){
                log.info("{} < {}, 放入特殊数据中", data.getId(), archiveCopyWorkerTask.getMinId());
                archiveCopyWorkerTask.addSpecialData(data);
            }
        }
        else{
            log.info("{}, 异步线程还未开始运行, 放入特殊数据中", data.getId());
            archiveCopyWorkerTask.addSpecialData(data);
        }
    }

    @Override
    public boolean immediateWork(FileArchiveRecordDO data, StopWatch stopWatch) {
        // The chain stops at the first failure: the next worker runs only when the copy succeeded
        // and the status update was queued without error.
        boolean result = copyObject(data, stopWatch);
        if(result && nextWorker != null){
            result = nextWorker.immediateWork(data, stopWatch);
        }
        return result;
    }

    /**
     * Returns true only when the cloud copy reports success and updateArchiveRecord succeeds. A
     * reported failure goes to processFail, and a thrown one is caught below; both return false.
     */
    private boolean copyObject(FileArchiveRecordDO data, StopWatch stopWatch){
        boolean result = false;
        try{
            ResponseBooleanDTO copyObjectResponse = cloudService.copyObject(data.getFromModuleName(), data.getFromFilePath(), data.getToModuleName(), data.getToFilePath(), data.getFromStorageType(), null, stopWatch);
            if(copyObjectResponse.isSuccess()){
                result = updateArchiveRecord(data, stopWatch);
            }
            else{
                processFail(data, copyObjectResponse);
            }
        }catch(Throwable throwable){
            result = false;
            String msg = String.format("%s - %s ArchiveCopyWorker exception: %s", data.getId(), data.getFromFileUrl(), throwable.getMessage());
            log.error(msg);
            coreMonitorService.notify(coreMonitorService.getSpan(data, throwable, msg));
        }
        return result;
    }

    private class ArchiveTransferConsumer implements IConsumer<FileArchiveRecordDO>{
        public void consumer(List<FileArchiveRecordDO> data){
            doWork(data);
        }
    }

    private void doWork(List<FileArchiveRecordDO> data){
        for(FileArchiveRecordDO fileArchiveRecordDO : data){
            StopWatch stopWatch = watchMap.get(fileArchiveRecordDO.getId());
            try{
                boolean result = copyObject(fileArchiveRecordDO, stopWatch);
                if(result && nextWorker != null){
                    nextWorker.work(fileArchiveRecordDO, stopWatch);
                }
            }finally{
                watchMap.remove(fileArchiveRecordDO.getId());
            }
        }
    }

    /**
     * The FileArchiveException only gives the monitor span a throwable; nothing is thrown from
     * here.
     */
    private void processFail(FileArchiveRecordDO data, ResponseBooleanDTO copyObjectResponse){
        String msg = String.format("%s - %s ArchiveCopyWorker upload exception: %s", data.getId(), data.getFromFileUrl(), copyObjectResponse.getMessage());
        log.error(msg);
        Throwable throwable = new FileArchiveException(msg);
        coreMonitorService.notify(coreMonitorService.getSpan(data, throwable, msg));
    }

    /**
     * Pairs a fresh record carrying only the ARCHIVING status with a query on the record's id and
     * passes the resulting request to batchProcessDao.asynchronous. True therefore means that call
     * returned without throwing, not that the row was written.
     */
    private boolean updateArchiveRecord(FileArchiveRecordDO data, StopWatch stopWatch){
        boolean result = true;
        stopWatch.start("文件复制更新数据");
        try{
            FileArchiveQuery query = new FileArchiveQuery();
            query.setId(data.getId());
            FileArchiveRecordDO record = new FileArchiveRecordDO();
            record.setStatus(ArchiveStatusEnum.ARCHIVING.getStatus());
            UpdateRequest updateRequest = fileArchiveRecordDao.update(record, query);
            batchProcessDao.asynchronous(updateRequest);
            result = true;
        }catch(Throwable throwable){
            result = false;
            String msg = String.format("%s - %s ArchiveCopyWorker update state exception: %s", data.getId(), data.getFromFileUrl(), throwable.getMessage());
            log.error(msg);
            coreMonitorService.notify(coreMonitorService.getSpan(data, throwable, msg));
        }finally{
            stopWatch.end("文件复制更新数据");
        }
        return result;
    }


    private class ArchiveCopyWorkerTask implements Runnable{

        private FileArchiveRecordDao fileArchiveRecordDao;

        /**
         * Cursor for the paged query. After each iteration it is raised to the highest id fetched,
         * special records included, and addSpecialTask reads it from callers' threads.
         */
        private Long minId;

        /**
         * Records queued by callers, guarded by operateLock and merged into the next page, then
         * cleared.
         */
        private List<FileArchiveRecordDO> specialData;

        private boolean running;

        private int size;

        private final ReentrantLock operateLock = new ReentrantLock();

        /**
         * Ids already handed to immediateWork, used to skip records that come back in a later page
         * or as special data.
         */
        private LruCache lruCache;

        public ArchiveCopyWorkerTask(FileArchiveRecordDao fileArchiveRecordDao){
            this.fileArchiveRecordDao = fileArchiveRecordDao;
            this.specialData = new ArrayList<>();
            this.running = false;
            lruCache = new LruCache(1000);
            this.size = 100;
            this.minId = 0L;
        }

        @Override
        public void run() {
            while(true){
                try{
                    log.info("es查询{}数据", minId);
                    FileArchiveQuery fileArchiveQuery = new FileArchiveQuery();
                    fileArchiveQuery.setMinId(minId);
                    fileArchiveQuery.setSize(size);
                    fileArchiveQuery.setDelStatus(0);
                    fileArchiveQuery.setStatus(0);
                    List<FileArchiveRecordDO> records = fileArchiveRecordDao.selectList(fileArchiveQuery);
                    // Emptiness is checked before taking the lock, so a record added just after
                    // the check waits for the next iteration.
                    if(!specialData.isEmpty()){
                        operateLock.lock();
                        try{
                            Set<Long> ids = records.stream().map(CommonParentData::getId).collect(Collectors.toSet());
                            // Special records whose id is already on the page are dropped, so a
                            // record in both lists is handled once, from the page copy.
                            records.addAll(specialData.stream().filter(item -> !ids.contains(item.getId())).collect(Collectors.toList()));
                            specialData.clear();
                        }finally{
                            operateLock.unlock();
                        }
                    }
                    // The maximum is taken before any filtering, so minId moves past records later
                    // skipped as cached or by module. Example: page ids 101..200 plus special id
                    // 40 give 200, and empty lists give 0.
                    long currentMax = records.stream().mapToLong(CommonParentData::getId).max().orElse(0L);
                    records = records.stream().filter(item -> !lruCache.contain(item.getId())).collect(Collectors.toList());
                    // Skip records whose source module is dashu-archive or teldatro-archive
                    records = records.stream().filter(item -> !"dashu-archive".equals(item.getFromModuleName()) && !"teldatro-archive".equals(item.getFromModuleName())).collect(Collectors.toList());
                    if(!records.isEmpty()){
                        for(FileArchiveRecordDO record : records){
                            StopWatch stopWatch = new StopWatch("归档异步线程");
                            // immediateWork's result is ignored and the id is cached anyway, so a
                            // failed record is skipped if it shows up again while its id is still
                            // cached.
                            immediateWork(record, stopWatch);
                            lruCache.put(record.getId());
                        }
                        log.info("{}处理完成", minId);
                    }
                    else{
                        log.info("数据已经全部被处理过了，{}跳过", minId);
                        try{
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // currentMax is 0 only when both the page and the special data were empty. In
                    // that case the loop sleeps 1s above and 5s here, 6s in all before the next
                    // query; a page that was fully filtered sleeps only 1s.
                    if(currentMax != 0){
                        log.info("{}变为{}", minId, currentMax);
                        minId = currentMax;
                    }
                    else{
                        try{
                            Thread.sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }catch(Exception e){
                    // An exception thrown before the cursor update leaves minId unchanged, so the
                    // same page is queried again at once, and the cache filters out records
                    // already handed on.
                    log.error("执行操作出现问题：{}", e.getMessage());
                }
            }
        }

        public void setRunning(boolean running){
            this.running = running;
        }

        public boolean getRunning(){
            return this.running;
        }

        public void setMinId(Long data){
            this.minId = data;
        }

        public Long getMinId(){
            return this.minId;
        }

        /**
         * Runs on the worker's caller threads; the lock keeps adds from interleaving with the
         * merge and clear in run.
         */
        public void addSpecialData(FileArchiveRecordDO record){
            operateLock.lock();
            try{
                specialData.add(record);
            }finally{
                operateLock.unlock();
            }
        }
    }
}
