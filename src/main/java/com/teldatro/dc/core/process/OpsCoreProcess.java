/*
 * Implements the OpsProcess operations on cloud-stored files: moving and archiving objects between
 * buckets, requesting and tracking the unfreezing of archived objects, listing and deleting
 * directories, recording monitored files with their size and traffic, rewriting object metadata,
 * credential recognition and CDN access checks. Most public methods first turn a file URL into a
 * UrlStorageDTO: getStorageFromByUrl reads storage type, bucket and object path from the host and
 * path, and getStorageByUrl also splits the path into business code, enterprise path, date, sub
 * path and file name. Every service and DAO comes from one ServiceManager built in the constructor
 * and is shared by all calls, while a three-thread executor runs directory deletion and size
 * checks in the background. Unfreeze records move between the UNFREEZE, VISITING, EXCEPTION and
 * ARCHIVING statuses; unfreezeState repairs EXCEPTION records using the state the cloud reports.
 */
package com.teldatro.dc.core.process;

import com.teldatro.dc.common.thread.DefaultNamedThreadFactory;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.time.TimeService;
import com.teldatro.dc.common.time.TimeThread;
import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.common.utils.UrlUtils;
import com.teldatro.dc.constant.ServiceConstant;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.core.service.auth.CdnService;
import com.teldatro.dc.core.service.cloud.CloudService;
import com.teldatro.dc.core.service.queue.FileQueueService;
import com.teldatro.dc.core.service.sql.H2SqlService;
import com.teldatro.dc.core.service.sql.dao.FileRecordMonitorDao;
import com.teldatro.dc.core.service.sql.dao.FileUnfreezeRecordDao;
import com.teldatro.dc.core.service.sql.dao.IBatchProcessDao;
import com.teldatro.dc.core.service.sql.entity.CommonParentData;
import com.teldatro.dc.core.service.sql.entity.FileRecordMonitorDO;
import com.teldatro.dc.core.service.sql.entity.FileUnfreezeRecordDO;
import com.teldatro.dc.core.service.sql.query.FileRecordMonitorQuery;
import com.teldatro.dc.core.service.sql.query.FileUnfreezeQuery;
import com.teldatro.dc.core.service.stream.StreamService;
import com.teldatro.dc.dto.CdnAliyunParamDTO;
import com.teldatro.dc.dto.CdnInspectRequestDTO;
import com.teldatro.dc.dto.FileListObjectDTO;
import com.teldatro.dc.dto.FreezeStateDTO;
import com.teldatro.dc.dto.RecognizeCredentialDTO;
import com.teldatro.dc.dto.ResponseBooleanDTO;
import com.teldatro.dc.dto.UrlStorageDTO;
import com.teldatro.dc.entity.FileMetaData;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.enums.ArchiveStatusEnum;
import com.teldatro.dc.enums.ArchiveTypeEnum;
import com.teldatro.dc.enums.BucketEnum;
import com.teldatro.dc.enums.BusinessBucketEnum;
import com.teldatro.dc.enums.CredentialsEnum;
import com.teldatro.dc.enums.CustomerArchiveEnum;
import com.teldatro.dc.enums.DeleteTypeEnum;
import com.teldatro.dc.enums.EnvironmentEnum;
import com.teldatro.dc.enums.SpecialDomainEnum;
import com.teldatro.dc.enums.StorageTypeEnum;
import com.teldatro.dc.enums.StorageUrlEnum;
import com.teldatro.dc.enums.UnfreezeStateEnum;
import com.teldatro.dc.exception.CdnFileUrlException;
import com.teldatro.dc.exception.FileArchiveException;
import com.teldatro.dc.exception.FileProcessException;
import com.teldatro.dc.exception.OcrProcessException;
import com.teldatro.dc.vo.FileListVO;
import com.teldatro.dc.vo.FileRecordSizeFlowVO;
import com.teldatro.dc.vo.FileRecordVO;
import com.teldatro.dc.vo.FileStateVO;
import com.teldatro.dc.vo.OcrCredentialResultVO;

import java.io.File;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 操作进程
 *
 */
public class OpsCoreProcess implements OpsProcess{
    protected static final Logger log = LoggerFactory.getLogger(OpsCoreProcess.class);
    private final StreamService streamService;
    private final CloudService cloudService;
    private final FileUnfreezeRecordDao fileUnfreezeRecordDao;
    private final GlobalConfigProperties globalConfigProperties;
    private final FileQueueService fileQueueService;
    /**
     * Shared by deleteDirFile and getRecordFlowSize to run their background tasks; it is created
     * once in the constructor and is never shut down in this class.
     */
    private ThreadPoolExecutor executor;
    //文件监控
    private FileRecordMonitorDao fileRecordMonitorDao;
    /**
     * Receives the insert results of recordFile through asynchronous(), so monitor rows are
     * written by the batch layer rather than inside the request.
     */
    private IBatchProcessDao batchProcessDao;
    private CdnService cdnService;

    /**
     * Every dependency is fetched from a single ServiceManager by the keys "stream", "cloud",
     * "auth", "datasource" and "queue" after initConfigByRegister has loaded the configuration, so
     * that call must come first. Both record DAOs come from the H2 service's storage factory.
     * fileArchive allows the stream service to be absent.
     */
    public OpsCoreProcess(String address, String username, String password, String namespace, String dataId, String groupId, String external, String serverEndpoint){
        ServiceManager serviceManager = new ServiceManager();
        serviceManager.initConfigByRegister(address, username, password, namespace, dataId, groupId, external, serverEndpoint);
        this.streamService = (StreamService)serviceManager.getService("stream");
        this.cloudService = (CloudService)serviceManager.getService("cloud");
        cdnService = (CdnService)serviceManager.getService("auth");
        H2SqlService h2SqlService = (H2SqlService)serviceManager.getService("datasource");
        this.fileUnfreezeRecordDao = h2SqlService.getSqlStorageFactory().getFileUnfreezeRecordDao();
        this.batchProcessDao = h2SqlService.getBatchProcessDao();
        this.fileRecordMonitorDao = h2SqlService.getSqlStorageFactory().getFileRecordMonitorDao();
        this.fileQueueService = (FileQueueService)serviceManager.getService("queue");
        this.globalConfigProperties = serviceManager.getRegisterManager().getConfigProperties();
        // Three fixed threads with a bounded queue of 1000 tasks. When the queue is full,
        // CallerRunsPolicy runs the task on the calling thread, so a busy deleteDirFile or
        // getRecordFlowSize call can block until its task finishes.
        this.executor = new ThreadPoolExecutor(3, 3, 60,
                TimeUnit.SECONDS, new ArrayBlockingQueue<>(1000),
                new DefaultNamedThreadFactory("dc-skadi"),
                new ThreadPoolExecutor.CallerRunsPolicy());
    }


    /**
     * Moves an object in three steps: download to a local file, upload to the target, then delete
     * the source. The source is deleted only after the upload returns a non-empty URL. The result
     * is true only when all three steps succeed, so a false result can still leave a copy at the
     * target.
     */
    @Override
    public boolean transferFile(String fromBucketName, String fromPath, String fromStorageType, String toBucketName, String toPath, String toStorageType, StopWatch stopWatch){
        // 下载文件，上传云服务商，删除原有文件
        String downloadDir = this.globalConfigProperties.getPathPrefix() + "/download";
        // The object path is joined under the download directory to build a local path. For
        // example, prefix "/p" and fromPath "a/b.txt" give "/p/download/a/b.txt".
        String storagePath = downloadDir + "/" + fromPath;
        // Rejects a fromPath whose normalised form leaves the download directory, such as "../x",
        // as well as an empty one that resolves to the directory itself, before anything is
        // downloaded.
        if(!isInsideDir(downloadDir, storagePath)) {
            log.error("{}不在下载目录中", fromPath);
            return false;
        }
        // A null result means the download failed and the method returns false without uploading.
        File file = cloudService.downLoadFile(fromBucketName, fromPath, storagePath, fromStorageType, stopWatch);
        if(file != null) {
            try {
                String url = cloudService.upload(toBucketName, file, toPath, toStorageType, stopWatch);
                if(StringUtils.isNotEmpty(url)) {
                    // The source is removed only after the copy exists at the target.
                    ResponseBooleanDTO responseBoolean = cloudService.deleteFile(fromBucketName, fromPath, fromStorageType, stopWatch);
                    if(responseBoolean.isSuccess()) {
                        return true;
                    }
                }
            }finally {
                // Runs on every path once the file exists, including an upload exception, so no
                // download is left on local disk; a failed delete is only logged.
                if(file.exists()){
                    boolean deleteResult = file.delete();
                    if(!deleteResult) {
                        log.error("{}无法删除", file.getPath());
                    }
                }
            }
        }
        return false;
    }

    /**
     * 文件归档
     * @param url
     * @return
     */
    @Override
    public String fileArchive(String customer, String url, String business, String date, String enterprisePath, String filePath, String fileName, int archiveType, Integer recover, StopWatch stopWatch) {
        // A blank URL is rejected before any parsing.
        if(StringUtils.isEmpty(url)){
            throw new FileArchiveException("没有指定归档文件的url");
        }
        // Parsing also takes the business code, enterprise path, date, sub path and file name from
        // the object path; explicit non-empty arguments take precedence over values found in the
        // path.
        UrlStorageDTO urlStorageDTO = getStorageByUrl(url, customer, business, date, enterprisePath, filePath, fileName);
        // The target storage type is filled only when customer maps to a known archive entry, so
        // an empty customer ends here with an exception.
        if(StringUtils.isEmpty(urlStorageDTO.getToStorageType())){
            throw new FileArchiveException("无法识别的云服务商url");
        }
        // The source object must exist before any copy is attempted.
        boolean exists = cloudService.objectExit(urlStorageDTO.getFromBucketName(), urlStorageDTO.getFromFilePath(), urlStorageDTO.getFromStorageType(), stopWatch);
        if(!exists){
            throw new FileArchiveException("文件不存在");
        }
        // An object that already sits in one of the two hard-coded archive buckets is left in
        // place, and its original URL is returned.
        if(urlStorageDTO.getFromBucketName().equals("teldatro-archive") || urlStorageDTO.getFromBucketName().equals("dashu-archive")){
            log.info("数据已经在归档桶中");
            return url;
        }
        // 流程归档
        String standardPath = UrlUtils.getStandardPath(urlStorageDTO.getBusinessCode(), urlStorageDTO.getEnterprisePath(), urlStorageDTO.getFilePath(), urlStorageDTO.getDate(), urlStorageDTO.getFileName());
        // The archive URL is built from the target bucket and the standard path before the copy,
        // and it is what the method returns on success.
        String ossUrl = cloudService.getUrl(urlStorageDTO.getToBucketName(), standardPath, urlStorageDTO.getFromStorageType());
        if(this.streamService != null){
            // When a stream service is configured, it performs the archiving with the archive
            // type, region and recover flag; otherwise transferFile moves the object, deleting the
            // source.
            boolean processResult = streamService.process(urlStorageDTO, archiveType, ossUrl, standardPath, this.globalConfigProperties.getRegion().getRegion(), recover, stopWatch);
            if(!processResult){
                throw new FileArchiveException("无法处理归档数据");
            }
        }else{
            // 复制
            boolean copyResult = this.transferFile(urlStorageDTO.getFromBucketName(), urlStorageDTO.getFromFilePath(), urlStorageDTO.getFromStorageType(), urlStorageDTO.getToBucketName(), standardPath, urlStorageDTO.getToStorageType(), stopWatch);
            if(!copyResult){
                throw new FileArchiveException("无法复制文件");
            }
        }
        return ossUrl;
    }

    /**
     * 文件归档解冻
     *
     * @param url
     * @param day
     * @param stopWatch
     * @return
     */
    @Override
    public FileStateVO unfreeze(String url, int day, StopWatch stopWatch) {
        // Parsing comes first, so a URL with an unrecognised host throws before the day check
        // runs.
        UrlStorageDTO urlStorageDTO = getStorageFromByUrl(url, null);
        // Only zero is rejected here; day is later multiplied by 24 hours in unfreezeState to
        // compute the access deadline.
        if(day == 0) {
            throw new FileArchiveException("解冻天数要大于0");
        }
        FileStateVO fileStateVO = new FileStateVO();
        FileStateVO temp =  this.unfreezeState(url, stopWatch);
        // Any existing state other than NO_UNFREEZE (in progress, finished, or repaired from
        // EXCEPTION) is returned unchanged, which prevents a second record and a second cloud
        // request for the same URL.
        if(temp.getStateCode() != UnfreezeStateEnum.NO_UNFREEZE.getState()){
            return temp;
        }
        FileUnfreezeRecordDO fileUnfreezeRecordDO = new FileUnfreezeRecordDO();
        fileUnfreezeRecordDO.setStatus(ArchiveStatusEnum.UNFREEZE.getStatus());
        fileUnfreezeRecordDO.setDay(day);
        fileUnfreezeRecordDO.setFileUrl(url);
        fileUnfreezeRecordDO.setStorageType(urlStorageDTO.getFromStorageType());
        fileUnfreezeRecordDO.setFilePath(urlStorageDTO.getFromFilePath());
        fileUnfreezeRecordDO.setModuleName(urlStorageDTO.getFromBucketName());
        fileUnfreezeRecordDO.setRegion(this.globalConfigProperties.getRegion().getRegion());
        // unfreezeTime starts at zero. unfreezeState later adds it to createTime when it computes
        // the deadline.
        fileUnfreezeRecordDO.setUnfreezeTime(0L);
        fileUnfreezeRecordDO.setCreateTime(new Timestamp(TimeThread.currentTimeMillis()));
        // The UNFREEZE record is stored before the cloud request, so concurrent callers see the
        // unfreeze as in progress through unfreezeState.
        int num = fileUnfreezeRecordDao.forceInsert(fileUnfreezeRecordDO, stopWatch);
        if(num <= 0){
            throw new FileArchiveException("插入解冻记录失败");
        }
        // The cloud unfreeze request is made only after the record exists.
        ResponseBooleanDTO responseBoolean = this.cloudService.unfreeze(urlStorageDTO.getFromBucketName(), urlStorageDTO.getFromFilePath(), day, urlStorageDTO.getFromStorageType(), stopWatch);
        if(responseBoolean.isSuccess()) {
            // The start entry is queued with a deadline five hours after the record's creation
            // time, computed by TimeService.timeAddHour.
            boolean queueResult = this.fileQueueService.unfreezeStart(fileUnfreezeRecordDO, TimeService.timeAddHour(5, fileUnfreezeRecordDO.getCreateTime().getTime()), stopWatch);
            if(queueResult){
                fileStateVO.setStateCode(UnfreezeStateEnum.START_UNFREEZE.getState());
                fileStateVO.setStateName(UnfreezeStateEnum.START_UNFREEZE.getName());
                fileStateVO.setProgress(0);
            }else{
                // When the queue refuses the entry, the record is moved to EXCEPTION and the
                // returned state is left unset. A later unfreezeState call asks the cloud and
                // re-queues the entry.
                fileUnfreezeRecordDao.forceUpdate(new FileUnfreezeRecordDO(ArchiveStatusEnum.EXCEPTION.getStatus()), new FileUnfreezeQuery(url, ArchiveStatusEnum.UNFREEZE.getStatus()), stopWatch);
            }
        }else{
            // When the cloud refuses the request, the UNFREEZE record is set to ARCHIVING so it no
            // longer counts as in progress, and the cloud message is raised.
            fileUnfreezeRecordDao.forceUpdate(new FileUnfreezeRecordDO(ArchiveStatusEnum.ARCHIVING.getStatus()), new FileUnfreezeQuery(url, ArchiveStatusEnum.UNFREEZE.getStatus()), stopWatch);
            throw new FileArchiveException(responseBoolean.getMessage());
        }
        return fileStateVO;
    }

    /**
     * 文件解冻状态
     *
     * @param path
     * @param stopWatch
     * @return
     */
    @Override
    public FileStateVO unfreezeState(String path, StopWatch stopWatch) {
        FileUnfreezeQuery query = new FileUnfreezeQuery();
        query.setFileUrl(path);
        // Records are matched by URL and the configured region, so records from other regions do
        // not affect the state returned here.
        query.setRegion(this.globalConfigProperties.getRegion().getRegion());
        List<FileUnfreezeRecordDO> fileUnfreezeRecord = this.fileUnfreezeRecordDao.selectList(query);
        // Records are grouped by status. The branches below then check, in priority order,
        // VISITING (finished), UNFREEZE (in progress), EXCEPTION (needs repair), and otherwise
        // report no unfreeze.
        Map<Integer, List<FileUnfreezeRecordDO>> fileUnfreezeRecordMap = fileUnfreezeRecord.stream().collect(Collectors.groupingBy(FileUnfreezeRecordDO::getStatus));
        FileStateVO fileStateVO = new FileStateVO();
        if(fileUnfreezeRecordMap.containsKey(ArchiveStatusEnum.VISITING.getStatus())){
            fileStateVO.setStateCode(UnfreezeStateEnum.FINISH_UNFREEZE.getState());
            fileStateVO.setStateName(UnfreezeStateEnum.FINISH_UNFREEZE.getName());
            fileStateVO.setProgress(100);
        }else if(fileUnfreezeRecordMap.containsKey(ArchiveStatusEnum.UNFREEZE.getStatus())){
            fileStateVO.setStateCode(UnfreezeStateEnum.UNFREEZE.getState());
            fileStateVO.setStateName(UnfreezeStateEnum.UNFREEZE.getName());
            fileStateVO.setProgress(0);
        }else if(fileUnfreezeRecordMap.containsKey(ArchiveStatusEnum.EXCEPTION.getStatus())){
            List<FileUnfreezeRecordDO> data = fileUnfreezeRecordMap.get(ArchiveStatusEnum.EXCEPTION.getStatus());
            // Only the EXCEPTION record with the highest id is used to compute deadlines and to
            // re-queue.
            data = data.stream().sorted(Comparator.comparing(CommonParentData::getId).reversed()).collect(Collectors.toList());
            FileUnfreezeRecordDO processData = data.get(0);
            UrlStorageDTO urlStorageDTO = getStorageFromByUrl(path, null);
            // For EXCEPTION records, the local status cannot be relied on, so the real state is
            // read from the cloud.
            FreezeStateDTO freezeStateDTO = cloudService.freezeState(urlStorageDTO.getFromBucketName(), urlStorageDTO.getFromFilePath(), urlStorageDTO.getFromStorageType(), stopWatch);
            if(freezeStateDTO.getState() == UnfreezeStateEnum.FINISH_UNFREEZE.getState()){
                fileStateVO.setStateCode(UnfreezeStateEnum.FINISH_UNFREEZE.getState());
                fileStateVO.setStateName(UnfreezeStateEnum.FINISH_UNFREEZE.getName());
                fileStateVO.setProgress(100);
                long time = processData.getCreateTime().getTime() + processData.getUnfreezeTime();
                // The deadline is creation time plus unfreezeTime, plus 24 hours for each day. For
                // example, day 3 gives a deadline 72 hours after that point.
                long deadline = TimeService.timeAddHour(24L * processData.getDay(), time);
                boolean queueResult = this.fileQueueService.unfreezeFinish(processData, deadline, stopWatch);
                if(queueResult) {
                    // Only after the finish entry is queued are the URL's EXCEPTION records
                    // promoted to VISITING; if queueing fails, they stay EXCEPTION and the next
                    // call tries again.
                    fileUnfreezeRecordDao.forceUpdate(new FileUnfreezeRecordDO(ArchiveStatusEnum.VISITING.getStatus()), new FileUnfreezeQuery(processData.getFileUrl(), ArchiveStatusEnum.EXCEPTION.getStatus()), stopWatch);
                }
            }else if(freezeStateDTO.getState() == UnfreezeStateEnum.NO_UNFREEZE.getState()) {
                fileStateVO.setStateCode(UnfreezeStateEnum.NO_UNFREEZE.getState());
                fileStateVO.setStateName(UnfreezeStateEnum.NO_UNFREEZE.getName());
                fileStateVO.setProgress(0);
            }else if(freezeStateDTO.getState() == UnfreezeStateEnum.NO_UNFREEZE_DATA.getState()){
                // This cloud state is reported to the caller as an exception carrying the cloud's
                // message.
                throw new FileArchiveException(freezeStateDTO.getMessage());
            }else if(freezeStateDTO.getState() == UnfreezeStateEnum.UNFREEZE.getState()){
                fileStateVO.setStateCode(UnfreezeStateEnum.UNFREEZE.getState());
                fileStateVO.setStateName(UnfreezeStateEnum.UNFREEZE.getName());
                fileStateVO.setProgress(0);
                // 解冻队列发生问题
                boolean queueResult = this.fileQueueService.unfreezeStart(processData, TimeService.timeAddHour(5, processData.getCreateTime().getTime()), stopWatch);
                if(queueResult) {
                    fileUnfreezeRecordDao.forceUpdate(new FileUnfreezeRecordDO(ArchiveStatusEnum.UNFREEZE.getStatus()), new FileUnfreezeQuery(processData.getFileUrl(), ArchiveStatusEnum.EXCEPTION.getStatus()), stopWatch);
                }
            }
        }else{
            // No record at all for this URL and region counts as never unfrozen.
            fileStateVO.setStateCode(UnfreezeStateEnum.NO_UNFREEZE.getState());
            fileStateVO.setStateName(UnfreezeStateEnum.NO_UNFREEZE.getName());
            fileStateVO.setProgress(0);
        }
        return fileStateVO;
    }

    /**
     * 目录列表
     *
     * @param businessCode
     * @param path
     * @param storage
     * @param pageSign
     * @param size
     * @param stopWatch
     * @return
     */
    @Override
    public FileListVO listFile(String businessCode, String path, String storage, String pageSign, Integer size, String fileUrl, StopWatch stopWatch) {
        // A bucket found in fileUrl skips the business-code lookup further down.
        String bucketName = null;
        if(StringUtils.isNotEmpty(fileUrl)) {
            UrlStorageDTO urlStorage = null;
            // Decoding and parsing errors are swallowed, so a malformed fileUrl leaves the
            // explicit arguments in effect.
            try{
                fileUrl = UrlUtils.urlDecode(fileUrl);
                urlStorage = getStorageFromByUrl(fileUrl, null);
            }catch (Exception e){}
            // Each part parsed from fileUrl replaces its argument only when it is non-empty.
            if (urlStorage != null && StringUtils.isNotEmpty(urlStorage.getBusinessCode())) {
                businessCode = urlStorage.getBusinessCode();
            }
            if (urlStorage != null && StringUtils.isNotEmpty(urlStorage.getFromFilePath())) {
                path = urlStorage.getFromFilePath();
            }
            if (urlStorage != null && StringUtils.isNotEmpty(urlStorage.getFromStorageType())) {
                storage = urlStorage.getFromStorageType();
            }
            if (urlStorage != null && StringUtils.isNotEmpty(urlStorage.getFromBucketName())) {
                bucketName = urlStorage.getFromBucketName();
            }
        }
        // Without a bucket from the URL, the business code chooses it; an unknown code throws,
        // even in DEV or LOCAL.
        if(StringUtils.isEmpty(bucketName)) {
            BucketEnum bucketEnum = BusinessBucketEnum.getBucketByCode(businessCode);
            // In DEV and LOCAL environments every business bucket except "teldatro" is redirected
            // to the test bucket.
            if((EnvironmentEnum.DEV.equals(globalConfigProperties.getEnvironment()) || EnvironmentEnum.LOCAL.equals(globalConfigProperties.getEnvironment())) && bucketEnum != null && !bucketEnum.getBucket().equals("teldatro")) {
                bucketEnum = BucketEnum.TEST_BUCKET;
            }
            if(bucketEnum == null){
                throw new FileProcessException("业务code不正确");
            }
            bucketName = bucketEnum.getBucket();
        }
        // Object paths carry no leading slash. For example, "/a/b" becomes "a/b".
        if(path.charAt(0) == '/'){
            path = path.substring(1);
        }
        // A path that UrlUtils.containName does not accept gets a trailing slash so that it is
        // listed as a directory prefix. For example, "a/b" becomes "a/b/".
        if(!UrlUtils.containName(path) && path.charAt(path.length() - 1) != '/'){
            path = path + "/";
        }
        // pageSign and size are passed through for paging, and the next page sign returned by the
        // cloud goes back in the result.
        FileListObjectDTO fileList = this.cloudService.listObject(bucketName, path, storage, pageSign, size, stopWatch);
        return FileListVO.fromOssUploadResult(fileList.getDirList(), fileList.getFileBasicInfoList(), fileList.getNextPageSign(), bucketName);
    }

    /**
     * 删除文件夹文件
     *
     * @param businessCode
     * @param path
     * @param deleteType
     * @param storage
     * @param stopWatch
     * @return
     */
    @Override
    public boolean deleteDirFile(String businessCode, String path, Integer deleteType, String storage, StopWatch stopWatch) {
        // The delete type is validated synchronously, so an unsupported type fails the call before
        // anything is scheduled.
        DeleteTypeEnum deleteTypeEnum = DeleteTypeEnum.getDeleteType(deleteType);
        if (deleteTypeEnum == null) {
            throw new FileProcessException("删除类型不支持");
        }
        // The task receives this instance and the cloud service and does the deletion on the
        // executor thread.
        AsyncDeleteDirProcess asyncProcess = new AsyncDeleteDirProcess(
                this,
                path,
                businessCode,
                storage,
                deleteTypeEnum,
                cloudService,
                stopWatch
        );
        executor.execute(asyncProcess);
        // true means the deletion was scheduled, not that it finished; failures in the task are
        // not reported to the caller.
        return true;
    }

    /**
     * 记录文件
     * @param fileRecord
     * @param stopWatch
     * @return
     */
    @Override
    public boolean recordFile(FileRecordVO fileRecord, StopWatch stopWatch) {
        // A null record or an empty URL list counts as success with nothing to do.
        if(fileRecord == null || fileRecord.getFileUrlList() == null || fileRecord.getFileUrlList().isEmpty()){
            log.info("文件记录为空");
            return true;
        }
        stopWatch.start("监控文件记录");
        log.info("开始记录文件,{}, {}, 数量：{}", fileRecord.getBusinessCode(), fileRecord.getGroupId(), fileRecord.getFileUrlList().size());
        int correct = 0, error = 0;
        List<String> errorFileUrl = new ArrayList<>();
        for(String fileUrl : fileRecord.getFileUrlList()){
            FileRecordMonitorDO monitor = new FileRecordMonitorDO();
            monitor.setFileUrl(fileUrl);
            monitor.setBusinessCode(fileRecord.getBusinessCode());
            monitor.setGroupId(fileRecord.getGroupId());
            try{
                // Each URL is parsed independently, so one bad URL is counted as an error without
                // stopping the rest.
                UrlStorageDTO urlStorage = getStorageFromByUrl(fileUrl, null);
                // A monitor row is written only when bucket, path and storage type were all
                // recovered from the URL.
                if(StringUtils.isNotEmpty(urlStorage.getFromBucketName()) && StringUtils.isNotEmpty(urlStorage.getFromFilePath()) && StringUtils.isNotEmpty(urlStorage.getFromStorageType())){
                    monitor.setStorageType(urlStorage.getFromStorageType());
                    monitor.setBucketName(urlStorage.getFromBucketName());
                    monitor.setPath(urlStorage.getFromFilePath());
                    // The insert result goes to the batch DAO's asynchronous path, so correct
                    // counts the rows handed over, not rows confirmed as stored.
                    batchProcessDao.asynchronous(fileRecordMonitorDao.insert(monitor));
                    correct++;
                }else{
                    error++;
                    errorFileUrl.add(fileUrl);
                }
            }catch (Exception e){
                log.error("文件:{}记录失败, exception:{}", fileUrl, e.getMessage());
                error++;
                errorFileUrl.add(fileUrl);
            }
        }
        stopWatch.end("监控文件记录");
        log.info("文件记录完成, 正确：{}, 错误：{}", correct, error);
        // Failed URLs are only logged as one comma-joined line.
        if(!errorFileUrl.isEmpty()){
            String errorFileUrlStr = String.join(",", errorFileUrl);
            log.info("失败文件为：{}", errorFileUrlStr);
        }
        // Always true once the list is processed; per-URL failures appear only in the logs.
        return true;
    }

    /**
     * 获取容量流量
     *
     * @param groupId
     * @param businessCode
     * @param storage
     * @param stopWatch
     * @return
     */
    @Override
    public FileRecordSizeFlowVO getRecordFlowSize(String groupId, String businessCode, String storage, StopWatch stopWatch){
        stopWatch.start("查询容量流量");
        FileRecordMonitorQuery monitorQuery = new FileRecordMonitorQuery(businessCode, groupId, storage);
        FileRecordSizeFlowVO sizeFlow = new FileRecordSizeFlowVO(businessCode, groupId, storage);
        // A null sum means nothing is recorded for this business, group and storage, and the
        // result keeps only its constructor fields.
        FileRecordMonitorDO recordMonitor = fileRecordMonitorDao.getFileRecordMonitorSum(monitorQuery);
        if(recordMonitor != null){
            // The stored byte total is divided by 1024 once, and the loop below divides by 1024
            // again while the value exceeds 1024, counting the steps.
            sizeFlow.setSize(recordMonitor.getFileSize() / 1024.0);
            double size = sizeFlow.getSize();
            int sizeIndex = 0;
            while(size > 1024.0){
                size = size / 1024.0;
                sizeIndex++;
            }
            // The count picks the unit suffix from ServiceConstant.SPACE_LIST. For example,
            // 3,145,728 gives 3072.0 and then 3.0 with index 1, formatted as "3.00000" plus the
            // second suffix; a value of exactly 1024 keeps index 0.
            sizeFlow.setSizeData(String.format("%.5f", size) + ServiceConstant.SPACE_LIST.get(sizeIndex));
            sizeFlow.setPublicFlow(recordMonitor.getPublicFlow());
            sizeFlow.setPrivateFlow(recordMonitor.getPrivateFlow());
            sizeFlow.setPublicVisitCount(recordMonitor.getVisitPublicCount());
            sizeFlow.setPrivateVisitCount(recordMonitor.getVisitPrivateCount());
        }
        // 异步检查容量
        AsyncCheckSizeProcess asyncProcess = new AsyncCheckSizeProcess(
                monitorQuery,
                cloudService,
                fileRecordMonitorDao,
                batchProcessDao,
                stopWatch
        );
        // The size check runs in the background after the sums are read, so the values returned
        // reflect stored sums before that check.
        executor.execute(asyncProcess);
        stopWatch.end("查询容量流量");
        return sizeFlow;
    }

    /**
     * 更新文件元信息
     *
     * @param fileUrlList
     * @param archiveType
     * @param noCache
     * @param stopWatch
     * @return
     */
    @Override
    public boolean updateFileMeta(List<String> fileUrlList, Integer archiveType, boolean noCache, StopWatch stopWatch) {
        // The same metadata, built from the archive type and the no-cache flag, is applied to
        // every URL.
        FileMetaData metaData = new FileMetaData(ArchiveTypeEnum.getArchiveType(archiveType), noCache);
        for(String fileUrl : fileUrlList){
            // Parsing is outside the try, so a URL with an unrecognised host throws and stops the
            // remaining URLs.
            UrlStorageDTO urlStorage = getStorageFromByUrl(fileUrl, null);
            try {
                // The object is copied onto itself, same bucket and path, so that its metadata is
                // replaced by metaData; a refused or failed copy is only logged.
                ResponseBooleanDTO responseBoolean = this.cloudService.copyObject(urlStorage.getFromBucketName(), urlStorage.getFromFilePath(), urlStorage.getFromBucketName(), urlStorage.getFromFilePath(), urlStorage.getFromStorageType(), metaData, stopWatch);
                if(!responseBoolean.isSuccess() ){
                    log.error("文件:{}更新失败, exception:{}", fileUrl, responseBoolean.getMessage());
                }
            }catch (Exception exception){
                log.error("文件:{}更新异常, exception:{}", fileUrl, exception.getMessage());
            }
            log.info("文件:{}更新成功", fileUrl);
        }
        // Always true; per-file outcomes appear only in the logs.
        return true;
    }

    /**
     * 识别证件
     *
     * @param fileUrl
     * @param type
     * @param stopWatch
     * @return
     */
    @Override
    public OcrCredentialResultVO getOcrCredentials(String fileUrl, Integer type, StopWatch stopWatch) {
        // The type must map to a credential name, or the request is rejected before any cloud
        // call.
        String name = CredentialsEnum.getName(type);
        if(StringUtils.isEmpty(name)) {
            throw new OcrProcessException("指定正确的证件类型");
        }
        log.info("开始识别文件:{}, 类型:{}", fileUrl, name);
        try{
            // The timing section is keyed by the file URL and closed in finally, so it ends even
            // when recognition throws.
            stopWatch.start(fileUrl);
            RecognizeCredentialDTO recognizeCredential = this.cloudService.recognizeCredential("aliyun", fileUrl, type, stopWatch);
            return recognizeCredential.toOcrRecognizeResult();
        }finally {
            stopWatch.end(fileUrl);
        }
    }

    /**
     * Cdn认证
     *
     * @param cdnAliyunParam
     * @param stopWatch
     * @return
     */
    @Override
    public String cdnAuth(CdnAliyunParamDTO cdnAliyunParam, StopWatch stopWatch) {
        // The inspection request records the URI, the remote address and the current time in
        // milliseconds.
        CdnInspectRequestDTO cdnInspectRequest = new CdnInspectRequestDTO(
                cdnAliyunParam.getUri(),
                cdnAliyunParam.getRemoteAddr(),
                TimeThread.currentTimeMillis()
        );
        stopWatch.start("CDN");
        log.info("开始统计CDN访问: 头信息{}, 请求:{}", cdnAliyunParam, cdnInspectRequest);
        try{
            // A false result means access is refused and is raised as a CdnFileUrlException.
            boolean pass = cdnService.accessPass(cdnInspectRequest);
            if(!pass) {
                throw new CdnFileUrlException("限制请求");
            }
        }catch (Exception e){
            log.info("CDN访问失败:{}", e.getMessage());
            // Every failure, including the refusal thrown above, is rethrown as
            // CdnFileUrlException with the original message, so callers handle a single exception
            // type.
            throw new CdnFileUrlException(e.getMessage());
        }finally {
            stopWatch.end("CDN");
        }
        // A fixed success message is returned only when access passes.
        return "成功";
    }

    /**
     * Both paths are made absolute and normalised, which resolves "." and ".." segments before
     * they are compared. A syntactically invalid path counts as outside.
     */
    private boolean isInsideDir(String baseDir, String targetPath){
        try {
            Path base = Paths.get(baseDir).toAbsolutePath().normalize();
            Path target = Paths.get(targetPath).toAbsolutePath().normalize();
            // The target must lie strictly below the base. For example, base "/p/download" with
            // target "/p/download/../etc/x" normalises to "/p/etc/x" and is rejected, and so is
            // the base itself.
            return target.startsWith(base) && !target.equals(base);
        } catch (InvalidPathException e) {
            return false;
        }
    }

    /**
     * Adds the path breakdown used by fileArchive on top of the host-based parse.
     */
    private UrlStorageDTO getStorageByUrl(String url, String customer, String business, String date, String enterprisePath, String filePath, String toFileName){
        UrlStorageDTO urlStorageDTO = getStorageFromByUrl(url, customer);
        // Splitting on "/" keeps empty segments between doubled slashes, so segment positions
        // follow the raw object path.
        String[] path = urlStorageDTO.getFromFilePath().split("/");
        updateFromStorageByPath(urlStorageDTO, path, business, date, enterprisePath, filePath, toFileName);
        return urlStorageDTO;
    }

    /**
     * Returns a DTO with only fromUrl set when the normalised URL has no slash. Otherwise the text
     * before the first slash is treated as the host and the rest as the object path.
     */
    private UrlStorageDTO getStorageFromByUrl(String url, String customer){
        UrlStorageDTO urlStorageDTO = new UrlStorageDTO();
        urlStorageDTO.setFromUrl(url);
        String standardUrl = UrlUtils.urlRemoval(url);
        int index = standardUrl.indexOf("/");
        if(index != -1){
            String access = standardUrl.substring(0, index), fromPathUrl = standardUrl.substring(index + 1);
            updateFromStorageByAccess(urlStorageDTO, access, customer, fromPathUrl);
        }
        return urlStorageDTO;
    }

    /**
     * Fills the file name, then looks for a run of three segments that StringUtils.isDate accepts
     * and splits the path around it into business code, enterprise path and sub path; arguments
     * that are already non-empty are kept.
     */
    private void updateFromStorageByPath(UrlStorageDTO urlStorageDTO, String[] path, String business, String date, String enterprisePath, String filePath, String toFileName){
        // Without an explicit name, the last path segment is used as the file name.
        if(StringUtils.isEmpty(toFileName)){
            urlStorageDTO.setFileName(path[path.length - 1]);
        }else{
            urlStorageDTO.setFileName(toFileName);
        }
        int beforeDate = 0, afterDate = 0;
        // The scan runs from the end toward the front, and each match overwrites the previous one,
        // so the earliest date run in the path wins.
        for(int index = path.length - 1;index > 1;index--){
            if (StringUtils.isDate(path[index - 2], path[index - 1], path[index])) {
                beforeDate = index - 2;
                afterDate = index;
            }
        }
        // A match always sets afterDate two above beforeDate, so equal values mean no date run was
        // found and the caller's arguments are used as given.
        if(beforeDate == afterDate){
            urlStorageDTO.setBusinessCode(business);
            urlStorageDTO.setDate(date);
            urlStorageDTO.setEnterprisePath(enterprisePath);
            urlStorageDTO.setFilePath(filePath);
        }else{
            // Example: segments b, e1, e2, Y, M, D, s, f.txt with the date at indexes 3 to 5 give
            // date "Y/M/D", business "b", enterprise path "e1/e2" and sub path "s"; the file name
            // segment is never part of the sub path.
            if(StringUtils.isEmpty(date)){
                StringBuilder dateBuilder = new StringBuilder(path[beforeDate]);
                for(int index = beforeDate + 1; index <= afterDate; index++){
                    dateBuilder.append("/").append(path[index]);
                }
                date = dateBuilder.toString();
            }
            // A business code is taken from the first segment only when the date run does not
            // start at index zero.
            if(StringUtils.isEmpty(business) && beforeDate > 0){
                business = path[0];
            }
            // The enterprise path covers segments 1 up to the one before the date run, so it needs
            // at least one such segment.
            if(StringUtils.isEmpty(enterprisePath) && beforeDate > 1){
                StringBuilder dateBuilder = new StringBuilder(path[1]);
                for(int index = 2; index < beforeDate; index++){
                    dateBuilder.append("/").append(path[index]);
                }
                enterprisePath = dateBuilder.toString();
            }
            // The sub path covers the segments between the date run and the file name, and exists
            // only if at least one segment lies between them.
            if(StringUtils.isEmpty(filePath) && afterDate < path.length - 2){
                StringBuilder dateBuilder = new StringBuilder(path[afterDate + 1]);
                for(int index = afterDate + 2; index < path.length - 1; index++){
                    dateBuilder.append("/").append(path[index]);
                }
                filePath = dateBuilder.toString();
            }
            urlStorageDTO.setDate(date);
            urlStorageDTO.setBusinessCode(business);
            urlStorageDTO.setEnterprisePath(enterprisePath);
            urlStorageDTO.setFilePath(filePath);

        }
    }

    /**
     * Resolves where the object lives from the host, and, when customer is given, where its
     * archive copy should go.
     */
    private void updateFromStorageByAccess(UrlStorageDTO urlStorageDTO, String access, String customer, String fromPathUrl){
        // Hosts listed in SpecialDomainEnum map straight to a storage type and bucket, and the
        // object path is kept whole.
        SpecialDomainEnum specialDomain = SpecialDomainEnum.getBucketName(access);
        if(specialDomain != null) {
            urlStorageDTO.setFromStorageType(specialDomain.getStorageType().getKey());
            urlStorageDTO.setFromBucketName(specialDomain.getBucketName());
            urlStorageDTO.setFromFilePath(fromPathUrl);
        }else {
            String[] signs = access.split("\\.");
            String sign, bucketName;
            // A four-label host carries the bucket as its first label and the provider sign as its
            // third. For example, "bk.r.sg.t" gives bucket "bk" and sign "sg".
            if (signs.length == 4) {
                sign = signs[2];
                bucketName = signs[0];
            } else if (signs.length == 3) {
                // 桶名在路径的第一段
                int index = fromPathUrl.indexOf("/");
                // A three-label host has no bucket label, so the bucket is the first path segment.
                // For example, path "bk/a/f" gives bucket "bk" and object path "a/f"; a path
                // without a slash is rejected.
                if (index == -1) {
                    log.error("{}域名不规范", access);
                    throw new FileArchiveException("无法检查出这个域名");
                } else {
                    sign = signs[1];
                    bucketName = fromPathUrl.substring(0, index);
                    fromPathUrl = fromPathUrl.substring(index + 1);
                }
            } else {
                log.error("{}域名不规范", access);
                throw new FileArchiveException("无法检查出这个域名");
            }
            // The sign must map to a known storage type, or the URL is rejected.
            StorageTypeEnum storageType = StorageUrlEnum.getStorageTypeByAccess(sign);
            if(storageType == null){
                log.error("{}域名无法找出相应服务商", access);
                throw new FileArchiveException("无法查找出服务商");
            }
            urlStorageDTO.setFromStorageType(storageType.getKey());
            urlStorageDTO.setFromBucketName(bucketName);
            urlStorageDTO.setFromFilePath(fromPathUrl);
        }
        // Target storage type and bucket are set only when a customer is given, looked up by the
        // configured environment and region; an unknown customer throws.
        if(StringUtils.isNotEmpty(customer)){
            CustomerArchiveEnum customerArchive = CustomerArchiveEnum.getBucketCodeByCustomer(
                    globalConfigProperties.getEnvironment(), globalConfigProperties.getRegion(), customer
            );
            if(customerArchive == null){
                log.error("该环境地区下的没有这个客户：{}", customer);
                throw new FileArchiveException("该环境地区下的没有这个客户");
            }
            urlStorageDTO.setToStorageType(customerArchive.getStorageType().getKey());
            urlStorageDTO.setToBucketName(customerArchive.getBucket());
        }
    }
}
