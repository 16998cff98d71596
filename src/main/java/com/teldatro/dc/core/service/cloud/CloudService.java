/*
 * Declares the storage and recognition operations offered over named storage backends. Each call
 * names a storageType that selects the backend, and most take a StopWatch that is passed through
 * to it. In DcCloudService, activeStorage must register a backend before calls naming it have a
 * handler.
 */
package com.teldatro.dc.core.service.cloud;

import com.teldatro.dc.cloud.storage.OssProcess;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.core.manager.DcService;
import com.teldatro.dc.dto.FileListObjectDTO;
import com.teldatro.dc.dto.FileMetaDTO;
import com.teldatro.dc.dto.FreezeStateDTO;
import com.teldatro.dc.dto.RecognizeCredentialDTO;
import com.teldatro.dc.dto.ResponseBooleanDTO;
import com.teldatro.dc.entity.FileMetaData;

import java.io.File;

public interface CloudService extends DcService {
    void activeStorage(String storageName, OssProcess ossProcess);

    String upload(String moduleName, File file, String filePath, String storageType, StopWatch stopWatch);

    File downLoadFile(String bucketName, String imagePath, String storagePath, String storageType, StopWatch stopWatch);

    /**
     * Answers whether the object at path exists in the bucket.
     */
    boolean objectExit(String bucketName, String path, String storageType, StopWatch stopWatch);

    ResponseBooleanDTO deleteFile(String bucketName, String path, String storageType, StopWatch stopWatch);

    ResponseBooleanDTO unfreeze(String bucketName, String path, int day, String storageType, StopWatch stopWatch);

    FreezeStateDTO freezeState(String bucketName, String path, String storageType, StopWatch stopWatch);

    ResponseBooleanDTO copyObject(String fromBucket, String fromPath, String toBucket, String toPath, String storageType, FileMetaData metaData, StopWatch stopWatch);

    String getUrl(String bucketName, String path, String storageType);

    /**
     * pageSign and size page through the listing; in DcCloudService they go straight to the
     * backend's listObject.
     */
    FileListObjectDTO listObject(String bucket, String path, String storageType, String pageSign, Integer size, StopWatch stopWatch);

    FileMetaDTO getFileMeta(String bucketName, String path, String storageType, StopWatch stopWatch);

    RecognizeCredentialDTO recognizeCredential(String storageType, String fileUrl, Integer type, StopWatch stopWatch);
}
