/*
 * Stores, lists, copies, downloads, deletes and restores objects in Aliyun OSS, and reads identity
 * documents, travel permits, bank cards and business licences from image URLs through Aliyun OCR.
 * initClient must run first: it builds the OSS and OCR clients, the URL parts and the
 * archive-class map that the other methods read. Each do* method wraps one SDK call and turns its
 * outcome into an OssUploadResult (or an OcrRecognizeResult). An OSSException becomes a result
 * with status 520, the request id and the service message, and a client-side exception is wrapped
 * as it is. doUnfreeze starts a restore of an archived object, and doFreezeState then reports how
 * far that restore has got for one object or for a whole prefix.
 */
package com.teldatro.dc.cloud.storage.client;

import com.aliyun.ocr_api20210707.Client;
import com.aliyun.ocr_api20210707.models.RecognizeBankCardRequest;
import com.aliyun.ocr_api20210707.models.RecognizeBankCardResponse;
import com.aliyun.ocr_api20210707.models.RecognizeBankCardResponseBody;
import com.aliyun.ocr_api20210707.models.RecognizeBusinessLicenseRequest;
import com.aliyun.ocr_api20210707.models.RecognizeBusinessLicenseResponse;
import com.aliyun.ocr_api20210707.models.RecognizeBusinessLicenseResponseBody;
import com.aliyun.ocr_api20210707.models.RecognizeExitEntryPermitToHKRequest;
import com.aliyun.ocr_api20210707.models.RecognizeExitEntryPermitToHKResponse;
import com.aliyun.ocr_api20210707.models.RecognizeExitEntryPermitToHKResponseBody;
import com.aliyun.ocr_api20210707.models.RecognizeIdcardRequest;
import com.aliyun.ocr_api20210707.models.RecognizeIdcardResponse;
import com.aliyun.ocr_api20210707.models.RecognizeIdcardResponseBody;
import com.aliyun.oss.ClientException;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.OSSException;
import com.aliyun.oss.internal.Mimetypes;
import com.aliyun.oss.model.CopyObjectRequest;
import com.aliyun.oss.model.CopyObjectResult;
import com.aliyun.oss.model.GetObjectRequest;
import com.aliyun.oss.model.ListObjectsV2Request;
import com.aliyun.oss.model.ListObjectsV2Result;
import com.aliyun.oss.model.OSSObjectSummary;
import com.aliyun.oss.model.ObjectMetadata;
import com.aliyun.oss.model.PutObjectResult;
import com.aliyun.oss.model.RestoreConfiguration;
import com.aliyun.oss.model.RestoreJobParameters;
import com.aliyun.oss.model.RestoreObjectResult;
import com.aliyun.oss.model.RestoreTier;
import com.aliyun.oss.model.SimplifiedObjectMeta;
import com.aliyun.oss.model.StorageClass;
import com.aliyun.teaopenapi.models.Config;
import com.teldatro.dc.cloud.annotation.StorageTypeAnnotation;
import com.teldatro.dc.cloud.storage.OssAbstractClient;
import com.teldatro.dc.cloud.storage.common.AliyunUtils;
import com.teldatro.dc.common.utils.StringUtils;
import com.teldatro.dc.dto.FileMetaDTO;
import com.teldatro.dc.entity.FileBasicInfo;
import com.teldatro.dc.entity.FileMetaData;
import com.teldatro.dc.entity.OcrRecognizeResult;
import com.teldatro.dc.entity.OssUploadResult;
import com.teldatro.dc.enums.ArchiveTypeEnum;
import com.teldatro.dc.enums.StorageTypeEnum;
import com.teldatro.dc.enums.UnfreezeStateEnum;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The annotation tags this implementation with the storage type key "aliyun".
 */
@StorageTypeAnnotation(type = "aliyun")
public class AliyunOssClient extends OssAbstractClient {

    private static final Logger log = LoggerFactory.getLogger(AliyunOssClient.class);

    /**
     * Built only by initClient, so every do* method except doGetUrl and storageType needs
     * initClient to have run first.
     */
    private OSS client;

    /**
     * Host part placed after the bucket name by doGetUrl.
     */
    private String accessUrl;

    private String type;

    /**
     * Set to true as soon as initClient starts.
     */
    public boolean active = false;

    /**
     * Set to the aliyun enum key in initClient; returned by storageType and copied into
     * FileMetaDTO by doGetFileMeta.
     */
    private String name;

    /**
     * Stays null if building it fails in initClient; doRecognizeCredential then catches the
     * resulting exception and returns an error result.
     */
    private Client ocrClient;

    /**
     * Maps ArchiveTypeEnum type codes to OSS storage classes; doCopyObject reads it to choose the
     * target class. Calling initClient again only overwrites the same four keys.
     */
    Map<Integer, StorageClass> archiveTypeMap = new HashMap<>();

    /**
     * Builds the OSS client from the endpoint and key pair, stores the URL parts used by doGetUrl,
     * fills archiveTypeMap and then builds the OCR client with its own credentials and endpoint.
     */
    @Override
    public void initClient(String endpoint, String accessKeyId, String accessKeySecret, String accessUrl, String type, String ocrAccessKeyId, String ocrAccessKeySecret, String ocrEndpoint) {
        active = true;
        client = new OSSClientBuilder().build(endpoint, accessKeyId, accessKeySecret);
        this.type = type;
        this.accessUrl = accessUrl;
        this.name = StorageTypeEnum.aliyun.getKey();
        //初始化阿里云支持的归档类型
        archiveTypeMap.put(ArchiveTypeEnum.STANDARD.getType(), StorageClass.Standard);
        archiveTypeMap.put(ArchiveTypeEnum.ARCHIVE.getType(), StorageClass.Archive);
        archiveTypeMap.put(ArchiveTypeEnum.COLD_ARCHIVE.getType(), StorageClass.ColdArchive);
        archiveTypeMap.put(ArchiveTypeEnum.DEEP_COLD_ARCHIVE.getType(), StorageClass.DeepColdArchive);
        // An OCR setup failure is only logged, so the OSS side stays usable while OCR calls fail
        // later.
        try {
            Config config = new Config()
                    // 您的AccessKey ID
                    .setAccessKeyId(ocrAccessKeyId)
                    // 您的AccessKey Secret
                    .setAccessKeySecret(ocrAccessKeySecret)
                    // 访问的域名
                    .setEndpoint(ocrEndpoint);
            ocrClient = new Client(config);
        } catch (Exception e){
            log.error("初始化ocrClient出错");
        }

        log.info("aliyun的client已经启动完成");
    }

    /**
     * Lists a single page: delimiter "/" makes only objects directly under the prefix come back as
     * summaries, while deeper levels come back as common prefixes. size caps the page, and
     * pageSign is the continuation token from the previous call.
     */
    @Override
    protected OssUploadResult doListObject(String bucket, String path, String pageSign, Integer size) {
        OssUploadResult ossUploadResult = null;
        try {
            ListObjectsV2Request listObjectsRequest = new ListObjectsV2Request(bucket);
            // 设置列举条件为 / 下除了子文件夹的文件
            listObjectsRequest.setDelimiter("/");
            // 设置列举以 *** 开头的所有子文件。
            listObjectsRequest.setPrefix(path);
            listObjectsRequest.setMaxKeys(size);
            listObjectsRequest.setContinuationToken(pageSign);
            ListObjectsV2Result listing = client.listObjectsV2(listObjectsRequest);
            List<FileBasicInfo> fileBasicInfoList = new ArrayList<>();
            for(OSSObjectSummary objectSummary: listing.getObjectSummaries()){
                FileBasicInfo fileBasicInfo = new FileBasicInfo();
                String key = objectSummary.getKey();
                // Keeps only the last segment as the file name, e.g. "docs/a/b.txt" gives "b.txt",
                // while "readme" has no slash and is used whole.
                int index = key.lastIndexOf("/");
                if(index != -1){
                    fileBasicInfo.setFileName(key.substring(index + 1));
                }else{
                    fileBasicInfo.setFileName(key);
                }
                // The URL is built locally by doGetUrl and involves no network call.
                fileBasicInfo.setUrl(doGetUrl(bucket, key));
                fileBasicInfo.setPath(key);
                fileBasicInfo.setSize(objectSummary.getSize());
                fileBasicInfoList.add(fileBasicInfo);
            }
            // The next continuation token is returned so the caller can pass it back as pageSign
            // to fetch the following page.
            ossUploadResult = new OssUploadResult(listing.getCommonPrefixes(),
                    fileBasicInfoList,
                    listing.getRequestId(),
                    bucket,
                    path,
                    listing.getNextContinuationToken());
            listing.getCommonPrefixes();
        } catch (OSSException e) {
            log.error("doListObject Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}", e.getErrorMessage(), e.getErrorCode(), e.getRequestId(), e.getHostId());
            // 520 is the status code every method here gives to errors reported by the OSS
            // service, alongside its request id and message.
            ossUploadResult = new OssUploadResult(e, e.getRequestId(), e.getErrorMessage(), 520);
        } catch(Exception e){
            log.error("doListObject Caught an Exception,, error message:{}", e.toString());
            ossUploadResult = new OssUploadResult(e);
        }
        return ossUploadResult;
    }

    /**
     * Uploads file under filePath, with moduleName used as the bucket, and returns the
     * public-style URL from doGetUrl with the request id and ETag.
     */
    @Override
    protected OssUploadResult doUpload(String moduleName, File file, String filePath, String fileName) {
        OssUploadResult ossUploadResult = null;
        try{
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setCacheControl("no-cache");
            // With the overwrite guard set to "false", an upload to an existing key replaces that
            // object instead of being refused.
            metadata.setHeader("x-oss-forbid-overwrite", "false");
            // Content type is derived from the file name's extension, so a name without a known
            // extension gets the SDK's default type.
            metadata.setContentType(Mimetypes.getInstance().getMimetype(fileName));

            PutObjectResult putObject = client.putObject(moduleName, filePath, file, metadata);
            String url = this.doGetUrl(moduleName, filePath);
            ossUploadResult = new OssUploadResult(url, putObject.getRequestId(), putObject.getETag(), moduleName, filePath);
        } catch (OSSException e){
            log.error("doUpload Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}",e.getErrorMessage(), e.getErrorCode(), e.getRequestId(), e.getHostId());
            ossUploadResult = new OssUploadResult(e, e.getRequestId(), e.getErrorMessage(), 520);
        } catch (Exception e){
            log.error("doUpload Caught an Exception,, error message:{}", e.toString());
            ossUploadResult = new OssUploadResult(e);
        }
        return ossUploadResult;
    }

    /**
     * Downloads bucket moduleName, key imagePath into the local file storagePath, creating missing
     * directories and the file first.
     */
    @Override
    protected OssUploadResult doDownLoadFile(String moduleName, String imagePath, String storagePath) {
        OssUploadResult ossUploadResult = null;
        try{
            File file = new File(storagePath);
            if(!file.exists()){
                // A bare file name has no parent, so getParentFile returns null, and the resulting
                // exception is wrapped by the last catch.
                if(!file.getParentFile().exists()){
                    file.getParentFile().mkdirs();
                }
                file.createNewFile();
            }
            // getObject writes the object content into the file and returns only the metadata,
            // whose request id and ETag go into the result.
            ObjectMetadata metadata = client.getObject(new GetObjectRequest(moduleName,imagePath), file);
            ossUploadResult = new OssUploadResult(file, metadata.getRequestId(), metadata.getETag(), moduleName, imagePath);
        } catch (OSSException e){
            log.error("doDownLoadFile Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}",e.getErrorMessage(), e.getErrorCode(), e.getRequestId(), e.getHostId());
            ossUploadResult = new OssUploadResult(e, e.getRequestId(), e.getErrorMessage(), 520);
        } catch (ClientException | IOException e) {
            log.error("doDownLoadFile Caught an Exception,, error message:{}", e.toString());
            ossUploadResult = new OssUploadResult(e);
        } catch (Exception e) {
            log.error("doDownLoadFile Caught an Exception,, error message:{}", e.toString());
            ossUploadResult = new OssUploadResult(e);
        }
        return ossUploadResult;
    }

    /**
     * A missing object is not an error: the result simply carries false.
     */
    @Override
    protected OssUploadResult doObjectExit(String bucketName, String path) {
        OssUploadResult ossUploadResult = null;
        try{
            boolean exists = client.doesObjectExist(bucketName, path);
            ossUploadResult = new OssUploadResult(exists, bucketName, path);
        } catch (OSSException e){
            log.error("doObjectExit Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}",e.getErrorMessage(), e.getErrorCode(), e.getRequestId(), e.getHostId());
            ossUploadResult = new OssUploadResult(e, e.getRequestId(), e.getErrorMessage(), 520);
        }  catch (ClientException e) {
            log.error("doObjectExit Caught an Exception,, error message:{}", e.toString());
            ossUploadResult = new OssUploadResult(e);
        }
        return ossUploadResult;
    }

    /**
     * true only means deleteObject returned without throwing.
     */
    @Override
    protected OssUploadResult doDeleteFile(String bucketName, String path) {
        OssUploadResult ossUploadResult = null;
        try{
            client.deleteObject(bucketName, path);
            ossUploadResult = new OssUploadResult(true, bucketName, path);
        } catch (OSSException e){
            log.error("doDeleteFile Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}",e.getErrorMessage(), e.getErrorCode(), e.getRequestId(), e.getHostId());
            ossUploadResult = new OssUploadResult(e, e.getRequestId(), e.getErrorMessage(), 520);
        }  catch (ClientException e) {
            log.error("doDeleteFile Caught an Exception,, error message:{}", e.toString());
            ossUploadResult = new OssUploadResult(e);
        }
        return ossUploadResult;
    }

    @Override
    protected String doGetUrl(String bucketName, String path) {
        return type + "//" + bucketName + "." + accessUrl + "/" + path;
    }

    @Override
    protected String storageType() {
        return name;
    }

    /**
     * Reports restore progress. The state name goes into the error text and the state code into
     * the status code, while the boolean flag is true only once the restore has finished.
     */
    @Override
    protected OssUploadResult doFreezeState(String bucketName, String path) {
        OssUploadResult ossUploadResult = null;
        try{
            UnfreezeStateEnum stateEnum = UnfreezeStateEnum.UNFREEZE;
            boolean finish = false;
            // Treats the path as a single file when its last segment contains a dot, e.g.
            // "docs/a.pdf", and as a prefix otherwise, e.g. "docs/2023". A folder named like
            // "v1.2" is therefore handled as a file, and "docs/" splits to ["docs"], so it is
            // handled as a prefix.
            String[] objects = path.split("/");
            if(objects[objects.length - 1].contains(".")){
                // 单文件解冻
                ObjectMetadata metadata = client.headObject(bucketName, path);
                String restoreString = metadata.getObjectRawRestore();
                // No restore header means no restore was ever requested. A header that exists but
                // does not contain ongoing-request="false" leaves the state at UNFREEZE, meaning
                // still in progress.
                if(StringUtils.isEmpty(restoreString)){
                    stateEnum = UnfreezeStateEnum.NO_UNFREEZE;
                }
                if(StringUtils.isNotEmpty(restoreString) && restoreString.contains("ongoing-request=\"false\"")){
                    finish = true;
                    stateEnum = UnfreezeStateEnum.FINISH_UNFREEZE;
                }
                ossUploadResult = new OssUploadResult(finish, bucketName, path);
            }else{
                // This listing has no delimiter, so nested objects under the prefix are counted
                // too, and the loop follows continuation tokens until the listing is no longer
                // truncated.
                ListObjectsV2Result objectsV2Result = client.listObjectsV2(bucketName, path);
                // 多文件解冻
                List<OSSObjectSummary> data = new ArrayList<>(objectsV2Result.getObjectSummaries());
                while(objectsV2Result.isTruncated()){
                    ListObjectsV2Request nextRequest = new ListObjectsV2Request(bucketName);
                    nextRequest.setPrefix(path);
                    nextRequest.setContinuationToken(objectsV2Result.getNextContinuationToken());
                    objectsV2Result = client.listObjectsV2(nextRequest);
                    data.addAll(objectsV2Result.getObjectSummaries());
                }
                // An empty prefix gets its own state and a result without counts.
                if(data.isEmpty()){
                    stateEnum = UnfreezeStateEnum.NO_UNFREEZE_DATA;
                    ossUploadResult = new OssUploadResult(finish, bucketName, path);
                }else{
                    long completeNum = 0L;
                    long unCompleteNum = 0L;
                    // Objects with no restore info count toward neither total.
                    for(OSSObjectSummary objectSummary: data){
                        String restoreString = objectSummary.getRestoreInfo();
                        // ongoing-request="false"表示已经解冻完成
                        if(StringUtils.isNotEmpty(restoreString) && restoreString.contains("ongoing-request=\"false\"")){
                            completeNum++;
                        }
                        // ongoing-request="true"表示正在解冻
                        if(StringUtils.isNotEmpty(restoreString) && restoreString.contains("ongoing-request=\"true\"")){
                            unCompleteNum++;
                        }
                    }
                    // Example: 2 finished and 1 ongoing gives UNFREEZE with finish false; 2
                    // finished, 0 ongoing and 5 never restored gives FINISH_UNFREEZE; 0 and 0
                    // gives NO_UNFREEZE.
                    if(completeNum == 0 && unCompleteNum == 0){
                        stateEnum = UnfreezeStateEnum.NO_UNFREEZE;
                    }else if(completeNum > 0 && unCompleteNum == 0){
                        finish = true;
                        stateEnum = UnfreezeStateEnum.FINISH_UNFREEZE;
                    }
                    log.info("{}-{},解冻操作已经完成{}, 还剩下{}", bucketName, path, completeNum, unCompleteNum);
                    ossUploadResult = new OssUploadResult(finish, bucketName, path, completeNum, unCompleteNum);
                }
            }
            // Overwrites the result's error text and status code, so callers read the restore
            // state from these fields rather than from an error.
            ossUploadResult.setErrorResponseAsString(stateEnum.getName());
            ossUploadResult.setStatusCode(stateEnum.getState());
        }catch (OSSException e){
            log.error("doFreezeState Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}",e.getErrorMessage(), e.getErrorCode(), e.getRequestId(), e.getHostId());
            ossUploadResult = new OssUploadResult(e, e.getRequestId(), e.getErrorMessage(), 520);
        }  catch (ClientException | NullPointerException e) {
            log.error("doFreezeState Caught an Exception,, error message:{}", e.toString());
            ossUploadResult = new OssUploadResult(e);
        }
        return ossUploadResult;
    }

    /**
     * Server-side copy from one bucket and key to another. When metaData is given, a new metadata
     * object holding only the settings chosen here is attached to the request.
     */
    @Override
    protected OssUploadResult doCopyObject(String fromBucket, String fromPath, String toBucket, String toPath, FileMetaData metaData) {
        OssUploadResult ossUploadResult = null;
        try{
            CopyObjectRequest copyObjectRequest = new CopyObjectRequest(fromBucket, fromPath, toBucket, toPath);
            if(metaData != null){
                ObjectMetadata objectMetadata = new ObjectMetadata();
                if(metaData.isNoCache()){
                    objectMetadata.setCacheControl("no-cache");
                }
                // A null archive type, or a code missing from archiveTypeMap, leaves the storage
                // class header unset.
                if(metaData.getArchiveType() != null && archiveTypeMap.containsKey(metaData.getArchiveType().getType())){
                    objectMetadata.setHeader("x-oss-storage-class", archiveTypeMap.get(metaData.getArchiveType().getType()));
                }
                copyObjectRequest.setNewObjectMetadata(objectMetadata);
            }
            CopyObjectResult result = client.copyObject(copyObjectRequest);
            ossUploadResult = new OssUploadResult(true, result.getRequestId(), toBucket, toPath);
        }catch (OSSException e){
            log.error("doCopyObject Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}",e.getErrorMessage(), e.getErrorCode(), e.getRequestId(), e.getHostId());
            ossUploadResult = new OssUploadResult(e, e.getRequestId(), e.getErrorMessage(), 520);
        } catch (ClientException e) {
            log.error("doCopyObject Caught an Exception,, error message:{}", e.toString());
            ossUploadResult = new OssUploadResult(e);
        }
        return ossUploadResult;
    }

    /**
     * Reads size, last-modified time and last-access time without downloading the object, and
     * packs them into a FileMetaDTO tagged with storageType and the bucket.
     */
    @Override
    protected OssUploadResult doGetFileMeta(String bucketName, String path) {
        OssUploadResult ossUploadResult = null;
       try{
           SimplifiedObjectMeta objectMeta = client.getSimplifiedObjectMeta(bucketName, path);
           FileMetaDTO fileMetaDTO = new FileMetaDTO(path, storageType(), bucketName);
           fileMetaDTO.setFileSize(objectMeta.getSize());
           fileMetaDTO.setLastModified(objectMeta.getLastModified());
           // When the header is absent the cast of null yields null, so the access time is left
           // null.
           fileMetaDTO.setAccessTime((String) objectMeta.getHeaders().get("x-oss-last-access-time"));
           ossUploadResult = new OssUploadResult(fileMetaDTO, objectMeta.getRequestId(), objectMeta.getETag(), bucketName, path);
       } catch (OSSException e){
           log.error("getFileMeta Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}",e.getErrorMessage(), e.getErrorCode(), e.getRequestId(), e.getHostId());
           ossUploadResult = new OssUploadResult(e, e.getRequestId(), e.getErrorMessage(), 520);
       } catch (Exception e) {
           log.error("getFileMeta Caught an Exception,, error message:{}", e.toString());
           ossUploadResult = new OssUploadResult(e);
       }
        return ossUploadResult;
    }

    /**
     * type selects the document kind: 1 identity card, 2 exit-entry permit to HK, 3 bank card, 4
     * business licence. Each case sends the image URL to OCR and converts the response data with
     * the matching AliyunUtils method.
     */
    @Override
    protected OcrRecognizeResult doRecognizeCredential(String fileUrl, Integer type) {
        OcrRecognizeResult ocrRecognizeResult = null;
        try {
            // Any other value matches no case and the method returns null. A null type fails when
            // it is unboxed, and the catch below wraps that into an error result.
            switch (type){
                case 1:
                    RecognizeIdcardRequest idCardRequest = new RecognizeIdcardRequest();
                    idCardRequest.setUrl(fileUrl);
                    RecognizeIdcardResponse idCardResponse = ocrClient.recognizeIdcard(idCardRequest);
                    RecognizeIdcardResponseBody idCardBody = idCardResponse.getBody();
                    ocrRecognizeResult = new OcrRecognizeResult(idCardBody.getRequestId(), AliyunUtils.translateIdCard(idCardBody.getData()));
                    break;
                case 2:
                    RecognizeExitEntryPermitToHKRequest hkRequest = new RecognizeExitEntryPermitToHKRequest();
                    hkRequest.setUrl(fileUrl);
                    RecognizeExitEntryPermitToHKResponse hkResponse = ocrClient.recognizeExitEntryPermitToHK(hkRequest);
                    RecognizeExitEntryPermitToHKResponseBody hkBody = hkResponse.getBody();
                    ocrRecognizeResult = new OcrRecognizeResult(hkBody.getRequestId(), AliyunUtils.translateHk(hkBody.getData()));
                    break;
                case 3:
                    RecognizeBankCardRequest bankCardRequest = new RecognizeBankCardRequest();
                    bankCardRequest.setUrl(fileUrl);
                    RecognizeBankCardResponse bankCardResponse = ocrClient.recognizeBankCard(bankCardRequest);
                    RecognizeBankCardResponseBody bankCardBody = bankCardResponse.getBody();
                    ocrRecognizeResult = new OcrRecognizeResult(bankCardBody.getRequestId(), AliyunUtils.translateBankCard(bankCardBody.getData()));
                    break;
                case 4:
                    RecognizeBusinessLicenseRequest businessLicenseRequest = new RecognizeBusinessLicenseRequest();
                    businessLicenseRequest.setUrl(fileUrl);
                    RecognizeBusinessLicenseResponse businessLicenseResponse = ocrClient.recognizeBusinessLicense(businessLicenseRequest);
                    RecognizeBusinessLicenseResponseBody body = businessLicenseResponse.getBody();
                    ocrRecognizeResult = new OcrRecognizeResult(body.getRequestId(), AliyunUtils.translateBusinessLicense(body.getData()));
                    break;
            }
        } catch (Exception e) {
            log.error("doRecognizeCredential Caught an Exception,, error message:{}", e.toString());
            ocrRecognizeResult = new OcrRecognizeResult(e);
        }
        return ocrRecognizeResult;
    }

    /**
     * Starts a restore only for objects in Archive, ColdArchive or DeepColdArchive, using the bulk
     * tier and keeping the restored copy for day days. Its progress is then read through
     * doFreezeState.
     */
    @Override
    protected OssUploadResult doUnfreeze(String bucketName, String path, int day) {
        OssUploadResult ossUploadResult = null;
        try{
            ObjectMetadata objectMetadata = client.getObjectMetadata(bucketName, path);
            StorageClass storageClass = objectMetadata.getObjectStorageClass();
            // Standard and other classes return false with a message saying the object is not
            // archived and needs no restore, and no request is sent.
            if(storageClass == StorageClass.Archive || storageClass == StorageClass.ColdArchive || storageClass == StorageClass.DeepColdArchive){
                RestoreJobParameters jobParameters = new RestoreJobParameters(RestoreTier.RESTORE_TIER_BULK);
                RestoreConfiguration configuration = new RestoreConfiguration(day, jobParameters);
                RestoreObjectResult restoreObjectResult = client.restoreObject(bucketName, path, configuration);
                ossUploadResult = new OssUploadResult(true, restoreObjectResult.getRequestId(), bucketName, path);
            } else{
                ossUploadResult = new OssUploadResult(false, bucketName, path);
                ossUploadResult.setErrorResponseAsString("不是归档文件，不需要解冻操作");
            }
        } catch (OSSException e){
            log.error("doUnfreeze Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}",e.getErrorMessage(), e.getErrorCode(), e.getRequestId(), e.getHostId());
            ossUploadResult = new OssUploadResult(e, e.getRequestId(), e.getErrorMessage(), 520);
        } catch (ClientException e) {
            log.error("doUnfreeze Caught an Exception,, error message:{}", e.toString());
            ossUploadResult = new OssUploadResult(e);
        }
        return ossUploadResult;
    }
}
