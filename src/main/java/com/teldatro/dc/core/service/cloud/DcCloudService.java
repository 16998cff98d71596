/*
 * Routes each storage call to the OssProcess registered under the request's storageType and turns
 * a failed result into an exception. prepare must run first: it records a StorageClientConfig for
 * each active name, plus the global config. activeStorage then reads these to initialise a client
 * with the external or internal endpoint and register it with the factory. Each operation fetches
 * the handler and calls it. If the result carries a throwable, it logs the storage type, bucket or
 * module, path, throwable and error response, then throws FileArchiveException
 * (OcrProcessException for recognition). Otherwise it returns the result's value or a DTO built
 * from it.
 */
package com.teldatro.dc.core.service.cloud;

import com.teldatro.dc.cloud.factory.FileUploadFactory;
import com.teldatro.dc.cloud.storage.OssProcess;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.manager.ServiceManager;
import com.teldatro.dc.dto.FileListObjectDTO;
import com.teldatro.dc.dto.FileMetaDTO;
import com.teldatro.dc.dto.FreezeStateDTO;
import com.teldatro.dc.dto.RecognizeCredentialDTO;
import com.teldatro.dc.dto.ResponseBooleanDTO;
import com.teldatro.dc.entity.FileMetaData;
import com.teldatro.dc.entity.GlobalConfigProperties;
import com.teldatro.dc.entity.OcrRecognizeResult;
import com.teldatro.dc.entity.OssUploadResult;
import com.teldatro.dc.entity.ServiceDcConfig;
import com.teldatro.dc.enums.NetworkSituationEnum;
import com.teldatro.dc.exception.FileArchiveException;
import com.teldatro.dc.exception.OcrProcessException;
import com.teldatro.dc.service.StorageClientConfig;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DcCloudService implements CloudService {

    private static final Logger log = LoggerFactory.getLogger(DcCloudService.class);
    private final String name = "cloud";
    /**
     * Maps storage name to OssProcess, filled by activeStorage; every operation looks up its
     * handler here.
     */
    private final FileUploadFactory fileUploadFactory;
    private ServiceManager serviceManager;
    private GlobalConfigProperties globalConfigProperties;
    /**
     * Filled by prepare and returned directly by config. Its entries are StorageClientConfig
     * instances, which the cast in activeStorage depends on.
     */
    private Map<String, ServiceDcConfig> storageClientConfigMap = new HashMap<>();

    public DcCloudService() {
        this.fileUploadFactory = new FileUploadFactory();
    }

    @Override
    public boolean start(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
        return true;
    }

    @Override
    public void activeStorage(String storageName, OssProcess ossProcess) {
        // A name that prepare never added is skipped silently: no client is initialised and no
        // handler is registered for it.
        if (storageClientConfigMap.containsKey(storageName)) {
            StorageClientConfig serviceDcConfig = (StorageClientConfig) storageClientConfigMap.get(storageName);
            String endpoint = "";
            //网络情况
            if (globalConfigProperties.getNetwork() != null && globalConfigProperties.getNetwork().equals(NetworkSituationEnum.EXTERNAL)) {
                endpoint = serviceDcConfig.getDefiniteEndpoint();
                log.info(storageName + "的外网client启动");
            } else {
                endpoint = serviceDcConfig.getEndpoint();
                log.info(storageName + "的内网client启动");
            }
            // The client gets the chosen endpoint plus the storage and OCR credentials and
            // settings. It is initialised before it is registered, so the factory only receives a
            // set-up client.
            ossProcess.initClient(endpoint, serviceDcConfig.getAccessKeyId(), serviceDcConfig.getAccessKeySecret(), serviceDcConfig.getAccessUrl(), serviceDcConfig.getType(), serviceDcConfig.getOcrAccessKeyId(), serviceDcConfig.getOcrAccessKeySecret(), serviceDcConfig.getOcrEndpoint());
            fileUploadFactory.addHandler(storageName, ossProcess);
        }
    }

    @Override
    public String name() {
        return this.name;
    }

    @Override
    public Map<String, ServiceDcConfig> config() {
        return storageClientConfigMap;
    }

    @Override
    public void prepare(List<String> active, GlobalConfigProperties globalConfigProperties) {
        // A null or empty list leaves the map unchanged. A repeated name replaces its earlier
        // entry with a fresh config.
        if (active != null && !active.isEmpty()) {
            for (String oneActive : active) {
                storageClientConfigMap.put(oneActive, new StorageClientConfig(oneActive));
            }
        }
        this.globalConfigProperties = globalConfigProperties;

    }

    @Override
    public void initialize() {

    }

    @Override
    public String upload(String moduleName, File file, String filePath, String storageType,StopWatch stopWatch) {
        // The object name sent to the backend is the local file's name, so file must be non-null.
        OssUploadResult result = fileUploadFactory.getHandler(storageType).upload(moduleName, file, filePath, file.getName(),stopWatch);
        if (result.getThrowable() != null) {
            String message  = String.format("%s - %s 上传路径 %s, 异常：%s, message: %s", storageType, moduleName, filePath, result.getThrowable(),result.getErrorResponseAsString());
            log.error(message);
            throw new FileArchiveException(message);
        }
        // The URL the backend reports for the uploaded object.
        return result.getUrl();
    }

    @Override
    public File downLoadFile(String bucketName, String imagePath, String storagePath, String storageType , StopWatch stopWatch) {
        OssUploadResult result = fileUploadFactory.getHandler(storageType).downLoadFile(bucketName, imagePath, storagePath, stopWatch);
        if (result.getThrowable() != null) {
            String message  = String.format("%s - %s 下载文件到 %s, 异常：%s,message :%s", storageType, bucketName, imagePath, result.getThrowable(),result.getErrorResponseAsString());
            log.error(message);
            throw new FileArchiveException(message);
        }
        return result.getFile();
    }

    @Override
    public boolean objectExit(String bucketName, String path, String storageType, StopWatch stopWatch) {
        OssUploadResult result = fileUploadFactory.getHandler(storageType).objectExit(bucketName, path, stopWatch);
        if (result.getThrowable() != null) {
            String message  = String.format("%s - %s 校验文件,路径为 %s, 异常：%s,message :%s", storageType, bucketName, path, result.getThrowable(),result.getErrorResponseAsString());
            log.error(message);
            throw new FileArchiveException(message);
        }
        // isOperate holds the existence answer once no throwable is set.
        return result.isOperate();
    }

    @Override
    public ResponseBooleanDTO deleteFile(String bucketName, String path, String storageType , StopWatch stopWatch){
        OssUploadResult result = fileUploadFactory.getHandler(storageType).deleteFile(bucketName, path, stopWatch);
        if (result.getThrowable() != null) {
            String message  = String.format("%s - %s 删除文件,路径为 %s, 异常：%s,message :%s", storageType, bucketName, path, result.getThrowable(),result.getErrorResponseAsString());
            log.error(message);
            throw new FileArchiveException(message);
        }
        return ResponseBooleanDTO.fromOssUploadResult(result);
    }

    @Override
    public ResponseBooleanDTO unfreeze(String bucketName, String path, int day, String storageType , StopWatch stopWatch){
        OssUploadResult result = fileUploadFactory.getHandler(storageType).unfreeze(bucketName, path, day, stopWatch);
        if (result.getThrowable() != null) {
            String message  = String.format("%s - %s 解冻文件,路径为 %s, 异常：%s,message :%s", storageType, bucketName, path, result.getThrowable(),result.getErrorResponseAsString());
            log.error(message);
            throw new FileArchiveException(message);
        }
        return ResponseBooleanDTO.fromOssUploadResult(result);
    }

    @Override
    public FreezeStateDTO freezeState(String bucketName, String path, String storageType , StopWatch stopWatch){
        OssUploadResult result = fileUploadFactory.getHandler(storageType).freezeState(bucketName, path, stopWatch);
        if (result.getThrowable() != null) {
            String message  = String.format("%s - %s 查询解冻状态,路径为 %s, 异常：%s,message :%s", storageType, bucketName, path, result.getThrowable(),result.getErrorResponseAsString());
            log.error(message);
            throw new FileArchiveException(message);
        }
        return FreezeStateDTO.fromOssUploadResult(result);
    }

    @Override
    public ResponseBooleanDTO copyObject(String fromBucket, String fromPath, String toBucket, String toPath, String storageType, FileMetaData metaData , StopWatch stopWatch){
        OssUploadResult result = fileUploadFactory.getHandler(storageType).copyObject(fromBucket, fromPath, toBucket, toPath, metaData, stopWatch);
        if (result.getThrowable() != null) {
            // The message reports the destination bucket and path rather than the source.
            String message  = String.format("%s - %s 复制数据,路径为 %s, 异常：%s,message :%s", storageType, toBucket, toPath, result.getThrowable(),result.getErrorResponseAsString());
            log.error(message);
            throw new FileArchiveException(message);
        }
        return ResponseBooleanDTO.fromOssUploadResult(result);
    }

    @Override
    public String getUrl(String bucketName, String path, String storageType){
        // No throwable check on this path; the backend's URL string is returned as it comes.
        return fileUploadFactory.getHandler(storageType).getUrl(bucketName, path);
    }

    @Override
    public FileListObjectDTO listObject(String bucket, String path, String storageType, String pageSign, Integer size,StopWatch stopWatch) {
        OssUploadResult result = fileUploadFactory.getHandler(storageType).listObject(bucket, path, pageSign, size, stopWatch);
        if (result.getThrowable() != null) {
            String message  = String.format("%s - %s 列举数据,路径为 %s, 异常：%s,message :%s", storageType, bucket, path, result.getThrowable(),result.getErrorResponseAsString());
            log.error(message);
            throw new FileArchiveException(message);
        }
        return FileListObjectDTO.fromOssUploadResult(result);
    }

    @Override
    public FileMetaDTO getFileMeta(String bucketName, String path, String storageType, StopWatch stopWatch) {
        OssUploadResult result = fileUploadFactory.getHandler(storageType).getFileMeta(bucketName, path, stopWatch);
        if (result.getThrowable() != null) {
            String message  = String.format("%s - %s 获取文件元数据,路径为 %s, 异常：%s,message :%s", storageType, bucketName, path, result.getThrowable(),result.getErrorResponseAsString());
            log.error(message);
            throw new FileArchiveException(message);
        }
        return FileMetaDTO.fromOssUploadResult(result);
    }

    @Override
    public RecognizeCredentialDTO recognizeCredential(String storageType, String fileUrl, Integer type , StopWatch stopWatch){
        OcrRecognizeResult result = fileUploadFactory.getHandler(storageType).recognizeCredential(fileUrl, type, stopWatch);
        if (result.getThrowable() != null) {
            // Recognition failures raise OcrProcessException instead, and the message puts the
            // credential type where the other calls put the bucket.
            String message  = String.format("%s - %s 识别文件证件,路径为 %s, 异常：%s,message :%s", storageType, type, fileUrl, result.getThrowable(),result.getErrorResponseAsString());
            log.error(message);
            throw new OcrProcessException(message);
        }
        // type is passed along with the result to build the DTO.
        return RecognizeCredentialDTO.fromOcrRecognizeResult(result ,type);
    }
}
