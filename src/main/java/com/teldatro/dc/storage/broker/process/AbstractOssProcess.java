/*
 * Gives storage backends a shared front: each public operation adjusts its arguments, calls a
 * matching do* hook, and turns backend failures into StorageClientException. Subclasses override
 * only the hooks their service supports, and every default hook here throws
 * StorageClientException. The calling wrapper catches that as a Throwable and rethrows with its
 * own message, except refreshVideoState, which returns a failed result. The upload and multipart
 * wrappers swap in defaultBucketName when one is configured and put prefixPath in front of the
 * path, while the other operations pass their arguments through. getUrl and getExpiredUrl call
 * each other: public or CDN buckets get a plain domain URL, the rest a time-limited one from
 * doGetExpiredUrl.
 */
package com.teldatro.dc.storage.broker.process;

import com.aliyun.oss.OSSException;
import com.obs.services.exception.ObsException;
import com.teldatro.dc.storage.broker.entity.DcPartEtag;
import com.teldatro.dc.storage.broker.model.constant.StorageBucketConstant;
import com.teldatro.dc.storage.broker.model.constant.StorageUploadConstant;
import com.teldatro.dc.storage.broker.model.dto.RotateTransfer;
import com.teldatro.dc.storage.broker.model.dto.WaterMarkTransfer;
import com.teldatro.dc.storage.broker.model.enums.BucketDomainEnum;
import com.teldatro.dc.storage.broker.model.enums.BucketEnum;
import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;
import com.teldatro.dc.storage.broker.model.enums.StateEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageClientException;
import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;
import com.teldatro.dc.storage.broker.model.result.OssUploadResult;
import com.teldatro.dc.storage.broker.model.result.StorageFileResult;
import com.teldatro.dc.storage.broker.model.result.StorageMetaResult;
import com.teldatro.dc.storage.broker.model.result.StorageSequelResult;
import com.teldatro.dc.storage.broker.model.result.StorageStateResult;
import com.teldatro.dc.storage.broker.model.result.StorageStsTokenResult;
import com.teldatro.dc.storage.broker.model.result.StorageTransferResult;
import com.teldatro.dc.storage.broker.model.result.StorageTranslateUrlResult;
import com.teldatro.dc.storage.broker.model.result.StorageUrlResult;
import com.teldatro.dc.storage.broker.model.result.StorageVideoInfoResult;
import com.teldatro.dc.storage.broker.model.result.StorageVideoUrlResult;
import com.teldatro.dc.storage.broker.model.result.UploadVideoResult;
import com.teldatro.dc.storage.broker.process.listener.UploadProgressListener;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements both OssUploadProcess and OssMpsProcess on top of overridable do* hooks; a concrete
 * backend extends this class and overrides the hooks it can serve, leaving the rest to throw.
 */
public abstract class AbstractOssProcess implements OssUploadProcess,OssMpsProcess {

    private static final Logger log = LoggerFactory.getLogger(AbstractOssProcess.class);

    // 默认桶名
    private String defaultBucketName;

    /**
     * Backend name: prefixes every log line and is the key passed to BucketEnum.isPublic,
     * BucketDomainEnum.isCdnBucket and the SPECIAL_STORAGE_CODE check, so the same bucket can be
     * public for one backend and private for another.
     */
    private String name;

    /**
     * URL scheme that getUrl puts before "://" when it builds a domain.
     */
    private String protocol;

    /**
     * Endpoint host used by getUrl; inside getUrl a local variable of the same name shadows it, so
     * that method reads this field as this.accessUrl.
     */
    private String accessUrl;

    /**
     * Intranet endpoint host; getUrl uses it for internalUrl only on public buckets.
     */
    private String accessIntranet;

    /**
     * Lifetime in seconds of the signed URL that getUrl asks for on private buckets: 30 * 60 =
     * 1800. Protected so a subclass can change it.
     */
    protected int expiration = 30 * 60;

    /**
     * When non-empty, wins over every other domain choice in getUrl and replaces the host part in
     * getUrlByOldUrl.
     */
    private String accessHost;

    private String accessHostIntranet;

    /**
     * Controls getUrlByOldUrl: when false the returned ossUrl drops the query string, when true it
     * keeps it, so ossUrl then carries the query as well.
     */
    private boolean isAllUrlToken = false;

    /**
     * Folder put in front of object paths by the upload and multipart wrappers; null or empty
     * turns prefixing off.
     */
    private String prefixPath;

    /**
     * Full constructor; the ossUrl argument becomes the accessUrl field.
     */
    public AbstractOssProcess(String defaultBucketName, String name, String protocol, String ossUrl, String accessIntranet, String accessHost, String accessHostIntranet, String prefixPath, boolean isAllUrlToken){
        this.defaultBucketName = defaultBucketName;
        this.prefixPath = prefixPath;
        this.isAllUrlToken = isAllUrlToken;
        this.name = name;
        this.protocol = protocol;
        this.accessUrl = ossUrl;
        this.accessIntranet = accessIntranet;
        this.accessHost = accessHost;
        this.accessHostIntranet = accessHostIntranet;
    }

    /**
     * Same as the full constructor but leaves prefixPath null, so no wrapper adds a path prefix.
     */
    public AbstractOssProcess(String defaultBucketName, String name, String protocol, String ossUrl, String accessIntranet, String accessHost, String accessHostIntranet, boolean isAllUrlToken){
        this.defaultBucketName = defaultBucketName;
        this.name = name;
        this.protocol = protocol;
        this.accessUrl = ossUrl;
        this.accessIntranet = accessIntranet;
        this.accessHost = accessHost;
        this.isAllUrlToken = isAllUrlToken;
        this.accessHostIntranet = accessHostIntranet;
    }


    /**
     * Sets only the name; every other field stays null and isAllUrlToken false, so bucket
     * substitution and prefixing are skipped and getUrl has no protocol or host to build with.
     */
    public AbstractOssProcess(String name){
        this.name = name;
    }

    @Override
    public String getName(){
        return name;
    }

    /**
     * Whole-file upload. Steps run in order: bucket override, path prefix, then doUpload; the
     * reassigned bucketName and path are what the finally block logs. OSS and OBS SDK exceptions
     * are logged with their details and replaced by StorageClientException; any other Throwable,
     * including the default hook's own StorageClientException, is replaced too, so callers never
     * receive the original exception.
     */
    @Override
    public OssUploadResult upload(String bucketName, String path, File file, String businessCode, StorageMetaResult metaResult, ClientConfigResult clientConfig, UploadProgressListener listener) {
        StorageUrlResult result = null;
        try {

            // A configured defaultBucketName always wins over the caller's bucket, even when the
            // caller passes a different non-empty one.
            if(StringUtils.isNotEmpty(defaultBucketName)){
                bucketName = defaultBucketName;
            }

            // Example: prefixPath "dc" turns "img/a.png" into "dc/img/a.png", while "dc/img/a.png"
            // stays as is. The test has no slash, so "dcx/a.png" also counts as already prefixed.
            // A null path throws NullPointerException here, which the Throwable catch turns into
            // StorageClientException.
            if(StringUtils.isNotEmpty(prefixPath) && !path.startsWith(prefixPath)){
                path = prefixPath + "/" + path;
            }
            result = doUpload(bucketName,path,file,businessCode,metaResult,clientConfig,listener);
            return result;

        } catch (OSSException oe) {
            // The stack trace string is logged beside the SDK's error code, request id and host
            // id; every OSSException branch below logs the same shape.
            log.error("{}：upload Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云断点续传失败");
        } catch (ObsException oe) {
            // ObsException exposes the same fields through getErrorRequestId and getErrorHostId.
            log.error("{}: uploadObject Caught an ObsException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getErrorRequestId(), oe.getErrorHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("华为云断点续传失败");
        } catch (Throwable e) {
            log.error("{}：upload Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("调用断点续传失败");
        } finally {
            if(result != null){
                log.info("{}: upload, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}:upload, bucketName:{}, path: {}, meta:{}", name, bucketName, path, metaResult.toString());
        }
    }


    /**
     * Stream upload through doUploadObject with the same bucket override, prefix and error mapping
     * as upload; both the stream and the file are passed on, and which one is read is up to the
     * subclass.
     */
    @Override
    public OssUploadResult uploadObject(String bucketName, String path, InputStream inputStream,
                                        File file, String businessCode, StorageMetaResult metaResult, ClientConfigResult clientConfig, UploadProgressListener listener) {
        StorageUrlResult result = null;
        try {

            if(StringUtils.isNotEmpty(defaultBucketName)){
                bucketName = defaultBucketName;
            }

            if(StringUtils.isNotEmpty(prefixPath) && !path.startsWith(prefixPath)){
                path = prefixPath + "/" + path;
            }
            result = doUploadObject(bucketName, path, inputStream, file, businessCode, metaResult, clientConfig, listener);
            return result;
        } catch (OSSException oe) {
            log.error("{}: uploadObject Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云普通上传失败");
        } catch (ObsException oe) {
            log.error("{}: uploadObject Caught an ObsException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getErrorRequestId(), oe.getErrorHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("华为云普通上传失败");
        } catch (Throwable e) {
            log.error("{}：uploadObject Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("调用普通上传失败");
        } finally {
            if(result != null){
                log.info("{}: uploadObject, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            // Same non-null metaResult requirement as in upload; initSequelUpload and
            // updateFileMeta log it the same way.
            log.info("{}:uploadObject, bucketName:{}, path: {}, meta:{}", name, bucketName, path, metaResult.toString());
        }
    }


    /**
     * Starts a multipart upload through doInitSequelUpload, after the same bucket override and
     * path prefix as upload.
     */
    @Override
    public OssUploadResult initSequelUpload(String bucketName, String path, StorageMetaResult metaResult, ClientConfigResult clientConfig) {
        StorageSequelResult result = null;
        try {

            if(StringUtils.isNotEmpty(defaultBucketName)){
                bucketName = defaultBucketName;
            }

            if(StringUtils.isNotEmpty(prefixPath) && !path.startsWith(prefixPath)){
                path = prefixPath + "/" + path;
            }
            result = doInitSequelUpload(bucketName, path, metaResult, clientConfig);
            // Writes the effective bucket into the result so the caller learns which bucket was
            // used after any defaultBucketName override. A null result from the hook fails here
            // with NullPointerException, which the Throwable catch maps to StorageClientException.
            result.setBucketName(bucketName);
            return result;
        } catch (OSSException oe) {
            log.error("{}: initSequelUpload Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云初始化分片失败");
        } catch (ObsException oe) {
            log.error("{}: initSequelUpload Caught an ObsException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getErrorRequestId(), oe.getErrorHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("华为云初始化分片失败");
        } catch (Throwable e) {
            log.error("{}: initSequelUpload Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("初始化分片异常");
        } finally {
            if(result != null){
                log.info("{}: initSequelUpload, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}:initSequelUpload, bucketName:{}, path: {}, meta:{}", name, bucketName, path, metaResult.toString());
        }
    }


    /**
     * Sends part number num, sized curPartSize, of the multipart upload uploadId through
     * doUploadSequelMultipart. Because the prefix is skipped when already present, passing either
     * the raw path or the prefixed one reaches the same object key.
     */
    @Override
    public OssUploadResult uploadSequelMultipart(String bucketName, String path, File file,
                                                 String uploadId, long curPartSize, int num, ClientConfigResult clientConfig) {
        StorageSequelResult result = null;
        try {

            if(StringUtils.isNotEmpty(defaultBucketName)){
                bucketName = defaultBucketName;
            }

            if(StringUtils.isNotEmpty(prefixPath) && !path.startsWith(prefixPath)){
                path = prefixPath + "/" + path;
            }
            result = doUploadSequelMultipart(bucketName, path, file,uploadId, curPartSize, num, clientConfig);
            // As in initSequelUpload, the effective bucket is written back into the result.
            result.setBucketName(bucketName);
            return result;
        } catch (OSSException oe) {
            log.error("{}: uploadSequelMultipart Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云上传分片失败");
        } catch (ObsException oe) {
            log.error("{}: uploadSequelMultipart Caught an ObsException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getErrorRequestId(), oe.getErrorHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("华为云上传分片失败");
        } catch (Throwable e) {
            log.error("{}: uploadSequelMultipart Caught an Exception,, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("分片上传失败");
        } finally {
            if(result != null){
                log.info("{}: uploadSequelMultipart, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: uploadSequelMultipart, uploadId: {}, num: {}, bucketName:{}, path: {}, curPartSize:{}",
                    name, uploadId, num, bucketName, path, curPartSize);
        }
    }

    /**
     * Finishes a multipart upload by handing uploadId and the DcPartEtag list to
     * doUploadSequelComplete, with the same bucket override and prefix rule as the other multipart
     * wrappers. Unlike initSequelUpload and uploadSequelMultipart it does not set the bucket on
     * the result.
     */
    @Override
    public OssUploadResult uploadSequelComplete(String bucketName, String path, String uploadId, List<DcPartEtag> partEtagList,
                                                String businessCode, ClientConfigResult clientConfig, StorageMetaResult metaResult) {
        StorageUrlResult result = null;
        try {

            if(StringUtils.isNotEmpty(defaultBucketName)){
                bucketName = defaultBucketName;
            }

            if(StringUtils.isNotEmpty(prefixPath) && !path.startsWith(prefixPath)){
                path = prefixPath + "/" + path;
            }
            result = doUploadSequelComplete(bucketName, path, uploadId, partEtagList, businessCode,clientConfig,metaResult);
            return result;
        } catch (OSSException oe) {
            log.error("{}: uploadSequelComplete Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云合并分片失败");
        } catch (ObsException oe) {
            log.error("{}: uploadSequelComplete Caught an ObsException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getErrorRequestId(), oe.getErrorHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("华为云合并分片失败");
        } catch (Throwable e) {
            log.error("{}: uploadSequelComplete Caught an Exception,, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("分片合并失败");
        } finally {
            if(result != null){
                log.info("{}: uploadSequelComplete, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: uploadSequelComplete, uploadId: {}, bucketName:{}, path: {}, partEtagList:{}",
                    name, uploadId, bucketName, path, partEtagList);
        }
    }


    /**
     * Starts a video job from inputPath to outputPath with the rotation and watermark settings
     * through doTransferVideo. No bucket override or prefix is applied, and only OSSException gets
     * the detailed log; an ObsException falls into the generic Throwable branch.
     */
    @Override
    public OssUploadResult transferVideo(String bucketName, String inputPath, String outputPath, RotateTransfer rotateTransfer, WaterMarkTransfer waterMarkTransfer) {
        StorageTransferResult result = null;
        try {
            result = doTransferVideo(bucketName, inputPath, outputPath, rotateTransfer, waterMarkTransfer);
            return result;
        } catch (OSSException oe) {
            log.error("{}: transferVideo Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云转义视频失败");
        } catch (Throwable e) {
            log.error("{}: transferVideo Caught an Exception,, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("文件转义失败");
        } finally {
            if(result != null){
                log.info("{}: transferVideo, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: transferVideo, bucketName:{}, inputPath: {}, outputPath:{}",name, bucketName, inputPath, outputPath);
        }
    }


    /**
     * Looks up a job by jobId through doTransferState, with the same error mapping as
     * transferVideo.
     */
    @Override
    public OssUploadResult transferState(String jobId) {
        StorageTransferResult result = null;
        try {
            result = doTransferState(jobId);
            return result;
        } catch (OSSException oe) {
            log.error("{}: transferState Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云查询转义状态失败");
        } catch (Throwable e) {
            log.error("{}: transferState Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("查询文件转义状态失败");
        } finally {
            if(result != null){
                log.info("{}: transferState, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: transferState, jobId:{}",name, jobId);
        }
    }


    /**
     * Queries a video by videoId through doVideoState; the finally log labels the id as jobId.
     */
    @Override
    public OssUploadResult videoState(String videoId) {
        StorageVideoUrlResult result = null;
        try {
            result = doVideoState(videoId);
            return result;
        } catch (OSSException oe) {
            log.error("{}: videoState Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云查询视频点播状态失败");
        } catch (Throwable e) {
            log.error("{}: videoState Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("查询视频点播状态失败");
        } finally {
            if(result != null){
                log.info("{}: videoState, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: videoState, jobId:{}",name, videoId);
        }
    }


    /**
     * Passes fileName, businessCode and cateId unchanged to doVideoOnDemand.
     */
    @Override
    public OssUploadResult videoOnDemand(String fileName, String businessCode, long cateId) {
        UploadVideoResult result = null;
        try {
            result = doVideoOnDemand(fileName, businessCode, cateId);
            return result;
        } catch (OSSException oe) {
            log.error("{}: videoOnDemand Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云视频点播申请失败");
        } catch (Throwable e) {
            log.error("{}: videoOnDemand Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("视频点播申请失败");
        } finally {
            if(result != null){
                log.info("{}: videoOnDemand, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: videoOnDemand, fileName:{}, businessCode:{}, cateId:{}",name, fileName, businessCode, cateId);
        }
    }


    /**
     * Only OSSException becomes StorageClientException here; any other failure, including the
     * default doRefreshVideoState throwing, is logged and answered with new
     * UploadVideoResult(videoId, false), so callers on a backend without the hook get a result
     * object rather than an exception.
     */
    @Override
    public OssUploadResult refreshVideoState(String videoId) {
        UploadVideoResult result = null;
        try {
            result = doRefreshVideoState(videoId);
            return result;
        } catch (OSSException oe) {
            log.error("{}: refreshVideoState Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云视频点播刷新token失败");
        } catch (Throwable e) {
            log.error("{}: refreshVideoState Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            // Returned from the catch block while result is still null, so the finally block logs
            // only the videoId line.
            return new UploadVideoResult(videoId,false);
        } finally {
            if(result != null){
                log.info("{}: refreshVideoState, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: refreshVideoState, videoId:{}",name, videoId);
        }
    }

    /**
     * Cancels a multipart upload through doAbortSequelUpload. It applies the same bucket override
     * and prefix as the other multipart calls so it reaches the same key; ObsException is not
     * caught separately and lands in the Throwable branch.
     */
    @Override
    public OssUploadResult abortSequelUpload(String bucketName, String path, String uploadId, ClientConfigResult clientConfig) {
        StorageStateResult result = null;
        try {
            if(StringUtils.isNotEmpty(defaultBucketName)){
                bucketName = defaultBucketName;
            }

            if(StringUtils.isNotEmpty(prefixPath) && !path.startsWith(prefixPath)){
                path = prefixPath + "/" + path;
            }
            result = doAbortSequelUpload(bucketName,path,uploadId,clientConfig);
            return result;
        } catch (OSSException oe) {
            log.error("{}: abortSequelUpload Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云清理分片id失败");
        } catch (Throwable e) {
            log.error("{}: abortSequelUpload Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("清理分片id失败");
        } finally {
            if(result != null){
                log.info("{}: abortSequelUpload, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: abortSequelUpload, bucketName:{}, path:{}, uploadId:{}",name, bucketName,path,uploadId);
        }
    }

    /**
     * Downloads bucketName/path to storagePath through doDownLoadFile; with no override or prefix,
     * callers pass the stored key exactly as kept.
     */
    @Override
    public OssUploadResult downLoadFile(String bucketName, String path, String storagePath) {
        StorageFileResult result = null;
        try {
            result = doDownLoadFile(bucketName,path,storagePath);
            return result;
        } catch (OSSException oe) {
            log.error("{}: downLoadFile Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云下载文件失败");
        } catch (Throwable e) {
            log.error("{}: downLoadFile Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("文件下载文件失败");
        } finally {
            if(result != null){
                log.info("{}: downLoadFile, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: downLoadFile, bucketName:{}, path:{}, storagePath:{}",name, bucketName,path,storagePath);
        }
    }

    /**
     * Updates metadata through doUpdateFileMeta without bucket override or prefix; metaResult is
     * read again by the finally log.
     */
    @Override
    public OssUploadResult updateFileMeta(String bucketName, String path, StorageMetaResult metaResult) {
        StorageUrlResult result = null;
        try {
            result = doUpdateFileMeta(bucketName,path,metaResult);
            return result;
        } catch (OSSException oe) {
            log.error("{}: updateFileMeta Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云更新文件元数据失败");
        } catch (Throwable e) {
            log.error("{}: updateFileMeta Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("更新文件元数据异常");
        } finally {
            if(result != null){
                log.info("{}: updateFileMeta, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: updateFileMeta, bucketName:{}, path: {}, metaResult:{}",name, bucketName, path, metaResult.toString());
        }
    }

    /**
     * Deletes only after doObjectExists reports StateEnum.SUCCESS; for a missing object or a null
     * check result it returns a success state instead of calling doStandardDeleteFile, so deleting
     * twice succeeds both times. A backend must override doObjectExists as well as
     * doStandardDeleteFile, because the default existence hook throws and the call ends in
     * StorageClientException.
     */
    @Override
    public OssUploadResult standardDeleteFile(String bucketName, String path) {
        StorageStateResult result = null;
        try {

            StorageStateResult exists = doObjectExists(bucketName,path);

            // When exists is non-null its state must be too: equals is called on getState(), and a
            // null state throws NullPointerException, mapped to StorageClientException by the
            // Throwable catch.
            if(exists != null && exists.getState().equals(StateEnum.SUCCESS.getCode())){
                result = doStandardDeleteFile(bucketName,path);
            }else{
                // Callers see SUCCESS either way; only the message marks a file that was not
                // there.
                result = new StorageStateResult(StateEnum.SUCCESS.getCode(),null);
                result.setMessage("文件不存在");
                log.info("standardDeleteFile deleteObject, file not exists, moduleName:{}, path: {}",bucketName,path);
            }

            return result;
        } catch (OSSException oe) {
            log.error("{}: standardDeleteFile Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云更新文件元数据失败");
        } catch (Throwable e) {
            log.error("{}: standardDeleteFile Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("更新文件元数据失败");
        } finally {
            if(result != null){
                log.info("{}: standardDeleteFile, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: standardDeleteFile, bucketName:{}, path: {}",name, bucketName,path);
        }
    }

    /**
     * Returns a time-limited URL. Unknown buckets are rejected, public buckets get a plain URL
     * through getUrl, and the rest go to doGetExpiredUrl with the lifetime computed below. The
     * StorageClientException for an unknown bucket is itself caught by the Throwable branch and
     * rethrown with the generic message, so only the log names the bucket.
     */
    @Override
    public OssUploadResult getExpiredUrl(String bucketName, String path, ExpiredTimeUnit timeName, int duration, String businessCode, String style){
        // Starts non-null, so the finally block logs the request-id line even when the hook throws
        // or getUrl answers, showing the empty result's fields.
        StorageUrlResult result = new StorageUrlResult();
        try {

            // 校验桶是否存在
            if(!BucketEnum.existsBucket(bucketName)){
                log.error("bucketName:{} 不存在",bucketName);
                throw new StorageClientException("相应的桶不存在");
            }

            // 如果是公共桶，走不带时间戳的 url
            if(BucketEnum.isPublic(bucketName,name)){
                return getUrl(bucketName, path, businessCode);
            }

            // A null unit and a non-positive duration fall back to 30 MINUTES, so a call with
            // (null, 0) gets the same lifetime as (MINUTES, 30).
            if(timeName == null){
                timeName = ExpiredTimeUnit.MINUTES;
            }

            if(duration <= 0){
                duration = 30;
            }

            // 时效性时间戳
            long time = timeName.getTimeUnit() * duration;
            // time is the ExpiredTimeUnit.getTimeUnit value times duration; getUrl's private
            // branch arrives here with SECONDS and duration 1800.
            result = doGetExpiredUrl(bucketName, path, time, style);
            return result;

        } catch (OSSException oe) {
            log.error("{}: getExpiredUrl Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云获取时效性链接失败");
        } catch (Throwable e) {
            log.error("{}：getExpiredUrl Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("获取时效性链接失败");
        } finally {
            if(result != null){
                log.info("{}: getExpiredUrl, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: getExpiredUrl, bucketName:{}, path: {}, timeName:{}, duration:{}", name, bucketName, path, timeName, duration);
        }
    }


    /**
     * Builds a conversion target under translate/ and returns its paths and URLs from
     * doGetTranslateUrl. The target bucket is defaultBucketName when set, else the caller's value,
     * else BucketEnum.getTranslateBucketName(); the source bucketName and path pass unchanged.
     */
    @Override
    public OssUploadResult getTranslateUrl(String targetBucketName, String bucketName, String path, String businessCode, String fileName) {
        StorageTranslateUrlResult result = new StorageTranslateUrlResult();
        try {
            if(StringUtils.isNotEmpty(defaultBucketName)){
                targetBucketName = defaultBucketName;
            }
            // Reached only when no defaultBucketName is set and the caller passed null or empty.
            if(StringUtils.isEmpty(targetBucketName)){
                targetBucketName = BucketEnum.getTranslateBucketName();
            }
            // Example: path doc/a.pdf gives targetPath translate/doc/a.pdf.
            String targetPath = "translate/" + path;
            result = doGetTranslateUrl(targetBucketName,bucketName,targetPath,path,businessCode);
            // Strips "/" + fileName from both returned paths so only folders remain: with fileName
            // a.pdf, translate/doc/a.pdf becomes translate/doc. replace removes every occurrence,
            // and a null path from the hook throws NullPointerException, mapped to
            // StorageClientException.
            result.setTargetPath(result.getTargetPath().replace("/" + fileName,""));
            result.setTranslatePath(result.getTranslatePath().replace("/" + fileName,""));
            return result;
        } catch (OSSException oe) {
            log.error("{}: getTranslateUrl Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云获取转换链接失败");
        } catch (Throwable e) {
            log.error("{}：getTranslateUrl Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("获取转换链接失败");
        } finally {
            if(result != null){
                log.info("{}: getTranslateUrl, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: getTranslateUrl, bucketName:{}, path: {}", name, bucketName, path);
        }
    }




    /**
     * Copies fromBucket/fromPath to toBucket/toPath through doCopyFile, with no bucket override or
     * prefix on either side.
     */
    @Override
    public OssUploadResult copyFile(String fromBucket, String fromPath, String toBucket, String toPath, String businessCode) {
        StorageUrlResult result = null;
        try {
            result = doCopyFile(fromBucket,fromPath,toBucket,toPath,businessCode);
            return result;
        } catch (OSSException oe) {
            log.error("{}: copyFile Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云复制文件失败");
        } catch (Throwable e) {
            log.error("{}：copyFile Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("复制文件失败");
        } finally {
            if(result != null){
                log.info("{}: copyFile, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: copyFile, fromBucket:{}, fromPath: {}, toBucket:{}, toPath:{}", name, fromBucket, fromPath, toBucket, toPath);
        }
    }


    /**
     * Reads metadata through doGetObjectMeta; the StorageMetaResult is returned as an
     * OssUploadResult.
     */
    @Override
    public OssUploadResult getObjectMeta(String bucketName, String path) {
        StorageMetaResult result = null;
        try {
            result = doGetObjectMeta(bucketName, path);
            return result;
        } catch (OSSException oe) {
            log.error("{}: getObjectMeta Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云获取元数据失败");
        } catch (Throwable e) {
            log.error("{}：getObjectMeta Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("获取元数据失败");
        } finally {
            if(result != null){
                log.info("{}: getObjectMeta, requestId: {}, eTag:{}",name, result.getRequestId(), result.geteTag());
            }
            log.info("{}: getObjectMeta, bucketName:{}, path: {}", name, bucketName, path);
        }
    }

    /**
     * Asks doTemporaryUploadKey for temporary credentials for businessCode; on success the finally
     * block also logs the role ARN and assumed-role id from the result.
     */
    @Override
    public OssUploadResult temporaryUploadKey(String businessCode) {
        StorageStsTokenResult result = null;
        try {
            result = doTemporaryUploadKey(businessCode);
            return result;
        } catch (OSSException oe) {
            log.error("{}: temporaryUploadKey Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云获取临时凭证失败");
        } catch (Throwable e) {
            log.error("{}：temporaryUploadKey Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("获取临时凭证失败");
        } finally {
            if(result != null){
                log.info("{}: temporaryUploadKey, requestId: {}, eTag:{}, arn:{}, assumedRoleId:{}",name,
                        result.getRequestId(), result.geteTag(), result.getArn(), result.getAssumeRoleId());
            }
            log.info("{}: temporaryUploadKey, businessCode:{}", name, businessCode);
        }
    }

    /**
     * Reads video information for bucketName/path; filType goes to doGetVideoTime unchanged.
     */
    @Override
    public OssUploadResult getVideoTime(String filType, String bucketName, String path) {
        StorageVideoInfoResult result = null;
        try {
            result = doGetVideoTime(filType, bucketName, path);
            return result;
        } catch (OSSException oe) {
            log.error("{}: getVideoTime Caught an OSSException,, error message:{}, error code: {}, requestId:{}, hostId:{}, stack:{}",
                    name, oe.getErrorMessage(), oe.getErrorCode(), oe.getRequestId(), oe.getHostId(), StringUtils.exceptionToString(oe));
            throw new StorageClientException("阿里云获取视频信息失败");
        } catch (Throwable e) {
            log.error("{}：getVideoTime Caught an Exception, error message:{}",
                    name, StringUtils.exceptionToString(e));
            throw new StorageClientException("获取视频信息失败");
        } finally {
            if(result != null){
                log.info("{}: getVideoTime, requestId: {}}",name, result.getRequestId());
            }
            log.info("{}: getVideoTime, filType:{}, bucketName:{}, path:{}", name, filType, bucketName, path);
        }
    }

    /**
     * Default hooks from here on each throw StorageClientException until a subclass overrides
     * them. They are reached through the public wrappers above, which replace the throw with their
     * own StorageClientException, except refreshVideoState, which returns a failed
     * UploadVideoResult.
     */
    public UploadVideoResult doRefreshVideoState(String videoId) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public UploadVideoResult doVideoOnDemand(String fileName, String businessCode, long cateId) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    /**
     * Declared without throws Throwable, so an override may throw only unchecked exceptions.
     */
    public StorageVideoUrlResult doVideoState(String videoId) {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageStsTokenResult doTemporaryUploadKey(String businessCode) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    /**
     * Like doVideoState, declared without throws Throwable, so an override may throw only
     * unchecked exceptions.
     */
    public StorageVideoInfoResult doGetVideoTime(String filType, String bucketName, String path) {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageMetaResult doGetObjectMeta(String bucketName, String path) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    /**
     * time is the product computed in getExpiredUrl; style comes from the caller unchanged and is
     * null when the call starts in getUrl.
     */
    public StorageUrlResult doGetExpiredUrl(String bucketName, String path, long time, String style) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    /**
     * Must return a result with non-null targetPath and translatePath, because getTranslateUrl
     * edits both after the call.
     */
    public StorageTranslateUrlResult doGetTranslateUrl(String targetBucketName, String bucketName, String targetPath, String path, String businessCode) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageUrlResult doCopyFile(String fromBucket, String fromPath, String toBucket, String toPath, String businessCode) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    /**
     * standardDeleteFile treats a returned state equal to StateEnum.SUCCESS as present; any other
     * state, or null, means absent.
     */
    public StorageStateResult doObjectExists(String bucketName, String path) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageStateResult doStandardDeleteFile(String bucketName, String path) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageUrlResult doUpdateFileMeta(String bucketName, String path, StorageMetaResult metaResult) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageFileResult doDownLoadFile(String bucketName, String path, String storagePath) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageStateResult doAbortSequelUpload(String bucketName, String path, String uploadId, ClientConfigResult clientConfig) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageTransferResult doTransferVideo(String bucketName, String inputPath, String outputPath, RotateTransfer rotateTransfer, WaterMarkTransfer waterMarkTransfer) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageTransferResult doTransferState(String jobId) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    /**
     * Receives bucket and path after override and prefixing; the same holds for doUploadObject,
     * the three multipart hooks and doAbortSequelUpload.
     */
    public StorageUrlResult doUpload(String bucketName, String path, File file, String businessCode, StorageMetaResult metaResult, ClientConfigResult clientConfig, UploadProgressListener listener) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageUrlResult doUploadObject(String bucketName, String path, InputStream inputStream, File file, String businessCode, StorageMetaResult metaResult, ClientConfigResult clientConfig, UploadProgressListener listener) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    /**
     * Must return a non-null result, since initSequelUpload sets the bucket name on it;
     * doUploadSequelMultipart has the same requirement.
     */
    public StorageSequelResult doInitSequelUpload(String bucketName, String path, StorageMetaResult metaResult, ClientConfigResult clientConfig) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageSequelResult doUploadSequelMultipart(String bucketName, String path, File file, String uploadId, long curPartSize, int num, ClientConfigResult clientConfig) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    public StorageUrlResult doUploadSequelComplete(String bucketName, String path, String uploadId, List<DcPartEtag> dcPartEtagList, String businessCode, ClientConfigResult clientConfig, StorageMetaResult metaResult) throws Throwable {
        throw new StorageClientException("底层执行器无此方法");
    }

    /**
     * Builds a URL for path in bucketName. Private, non-CDN buckets get a signed URL through
     * getExpiredUrl for expiration seconds; otherwise a plain URL is assembled from the chosen
     * domain, with internalUrl pointing at the intranet host for public buckets when one is
     * configured.
     */
    public StorageUrlResult getUrl(String bucketName, String path, String businessCode) {
        String ossUrl;
        // 访问oss外网url
        String accessUrl = null;
        // 访问oss内网url
        String internalUrl = null;

        // CDN needs both the bucket registered as CDN for this backend and businessCode listed in
        // CDN_BUSINESS_CODE; a CDN bucket asked for with another business code is handled as
        // private unless it is public.
        boolean cdn = BucketDomainEnum.isCdnBucket(bucketName, this.name) && StorageBucketConstant.CDN_BUSINESS_CODE.contains(businessCode);

        if (!BucketEnum.isPublic(bucketName, this.name) && !cdn) {
            // The cast relies on getExpiredUrl returning a StorageUrlResult; a public bucket never
            // reaches this line, so that call goes on to doGetExpiredUrl.
            StorageUrlResult result = (StorageUrlResult) getExpiredUrl(bucketName, path, ExpiredTimeUnit.SECONDS,expiration,businessCode,null);
            return result;
        } else {
            String domain = "";

            if(StringUtils.isNotEmpty(accessHost)){
                domain = accessHost;
            }else if(StorageUploadConstant.SPECIAL_STORAGE_CODE.contains(this.name)){
                domain = protocol + "://" + this.accessUrl + "/" + bucketName + "";
            }else if(cdn) {
                domain = BucketDomainEnum.getDomain(bucketName);
            }else{
                domain = protocol + "://" + bucketName + "." + this.accessUrl + "";
            }

            // These are the local variables, not the field; with domain D and path p/a.png both
            // become D/p/a.png.
            ossUrl = domain + "/" + path;
            accessUrl = domain + "/" + path;
            // An intranet URL is made only for public buckets with accessIntranet set, always in
            // host style even for SPECIAL_STORAGE_CODE backends; every other case, CDN-only
            // buckets included, reuses the public URL.
            if(StringUtils.isNotEmpty(accessIntranet) && BucketEnum.isPublic(bucketName,this.name)){
                internalUrl = protocol + "://" + bucketName + "." + accessIntranet + "/" + path;
            }else{
                internalUrl = accessUrl;
            }
            return new StorageUrlResult(ossUrl, accessUrl, internalUrl, bucketName, path,null,null);
        }
    }


    /**
     * Rebuilds a result from an existing URL without calling any hook; internalUrl is left null,
     * and accessUrl must be non-null.
     */
    public StorageUrlResult getUrlByOldUrl(String bucketName, String accessUrl, String path) {

        // Example: accessHost H, path p/a.png and old URL X/p/a.png?sig=1 give H/p/a.png?sig=1;
        // without a '?' nothing is appended. The old host is dropped and only its query string is
        // kept.
        if(StringUtils.isNotEmpty(this.accessHost)){
            // 保留原链接的查询参数（如签名）
            int queryIndex = accessUrl.indexOf("?");
            accessUrl = accessHost + "/" + path + (queryIndex >= 0 ? accessUrl.substring(queryIndex) : "");
        }

        String ossUrl = accessUrl;
        // With isAllUrlToken false, ossUrl is the text before the first '?': H/p/a.png?sig=1 gives
        // H/p/a.png, while accessUrl keeps the query.
        if(!isAllUrlToken){
            String[] urlData = accessUrl.split("\\?");
            ossUrl = urlData[0];
        }
        return new StorageUrlResult(ossUrl, accessUrl, null, bucketName, path,null,null);
    }


    /**
     * Null or empty means wrappers use the caller's bucket names as given.
     */
    public String getDefaultBucketName() {
        return defaultBucketName;
    }

}
