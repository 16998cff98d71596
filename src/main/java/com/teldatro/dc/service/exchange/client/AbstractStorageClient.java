/*
 * Adapts generic UploadParams requests to cloud object storage and video processing. Each public
 * operation casts the request to its concrete parameter type, resolves an OssUploadProcess or
 * OssMpsProcess from a registered channel, calls it, and repackages the result as an
 * ExchangeResult. Channels arrive through notifyDefaultChannel, which indexes them by channel
 * name, business code and bucket name and picks a default channel. Lookups prefer the bucket, then
 * the business code, then that default. Channels must be registered before any operation runs;
 * otherwise resolution finds no channel and a StorageClientException is thrown. Each operation
 * starts a StopWatch entry and ends it in a finally block.
 */
package com.teldatro.dc.service.exchange.client;

import com.aliyun.oss.internal.Mimetypes;
import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.service.exchange.channel.lower.CloudStorageChannel;
import com.teldatro.dc.service.exchange.channel.lower.StorageChannel;
import com.teldatro.dc.service.peer.AbstractPeer;
import com.teldatro.dc.storage.broker.cache.CaffeineCacheUploadSequel;
import com.teldatro.dc.storage.broker.model.enums.BusinessBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.StateEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageClientException;
import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;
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
import com.teldatro.dc.storage.broker.process.OssMpsProcess;
import com.teldatro.dc.storage.broker.process.OssUploadProcess;
import com.teldatro.dc.storage.broker.result.ChunkExchangeResult;
import com.teldatro.dc.storage.broker.result.DownloadExchangeResult;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.result.StateExchangeResult;
import com.teldatro.dc.storage.broker.result.StsTokenResult;
import com.teldatro.dc.storage.broker.result.TransMpsExchangeResult;
import com.teldatro.dc.storage.broker.result.TranslateFileExchangeResult;
import com.teldatro.dc.storage.broker.result.UploadExchangeResult;
import com.teldatro.dc.storage.broker.result.VideoDemandTokenResult;
import com.teldatro.dc.storage.broker.upload.StorageCoverParams;
import com.teldatro.dc.storage.broker.upload.StorageDownloadParams;
import com.teldatro.dc.storage.broker.upload.StorageFileCopyParams;
import com.teldatro.dc.storage.broker.upload.StorageFileTimeParams;
import com.teldatro.dc.storage.broker.upload.StorageFileUrlParams;
import com.teldatro.dc.storage.broker.upload.StorageMetaParams;
import com.teldatro.dc.storage.broker.upload.StorageSequelParams;
import com.teldatro.dc.storage.broker.upload.StorageTemporaryKeyParams;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadVideoParams;
import com.teldatro.dc.storage.broker.upload.StorageVideoParams;
import com.teldatro.dc.storage.broker.upload.UploadChannelConfig;
import com.teldatro.dc.storage.broker.upload.UploadConfig;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 文件储存类 控制器端 抽象类
 */
public abstract class AbstractStorageClient extends AbstractPeer implements StorageClient {

    private static final Logger log = LoggerFactory.getLogger(AbstractStorageClient.class);

    /**
     * Returned by getName; set once in the constructor and never changed afterwards.
     */
    private final String name;

    /**
     * 以渠道名 初始化的配置
     */
    private Map<String, CloudStorageChannel> channel;
    /**
     * 以业务名 初始化的配置
     */
    private Map<String, CloudStorageChannel> businessChannel;
    /**
     * 以桶名 初始化的配置
     */
    private Map<String, CloudStorageChannel> bucketChannel;
    /**
     * 默认配置
     */
    private CloudStorageChannel defaultChannel;


    /**
     * Starts with empty channel indexes and no default channel, so until notifyDefaultChannel is
     * called every lookup resolves to null and both process getters throw.
     */
    public AbstractStorageClient(String name) {
        this.name = name;
        // The name, business and bucket maps are filled only by notifyDefaultChannel; when a key
        // is registered twice, the later channel replaces the earlier one.
        this.channel = new HashMap<>();
        this.businessChannel = new HashMap<>();
        this.bucketChannel = new HashMap<>();
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * @param data 并发实体
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 处理上传逻辑
     */
    @Override
    public ExchangeResult uploadFile(UploadParams data, StopWatch stopWatch) {
        // The cast fixes which request type this operation accepts; any other UploadParams subtype
        // fails here with ClassCastException before the timer starts. Every other operation below
        // casts its request the same way.
        StorageUploadParams uploadParam = (StorageUploadParams) data;
        // The label built here must equal the one passed to end in finally, so the timer entry is
        // closed even when the upload throws.
        stopWatch.start(uploadParam.getStorageType() + " uploadFile");
        try {
            //获取处理类
            OssUploadProcess uploadProcess = getUploadProcess(null, uploadParam.getBusinessCode());
            if (uploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // 设置资源元数据
            StorageMetaResult metaResult = getObjectMetadata(uploadParam.getFileName(),
                    uploadParam.getDownloadName(),
                    uploadParam.getBusinessCode(),
                    uploadParam.getForm(),
                    uploadParam.getCacheStatus(),
                    uploadParam.getForbidOverwrite(),
                    uploadParam.getFileTags());

            // 20971520 bytes is 20 MiB (20 × 1024 × 1024). A declared 5 MiB file goes through
            // uploadObject, which is also given the input stream, while a file of 20 MiB or more
            // goes through upload, which receives only the File.
            StorageUrlResult result;
            //上传
            if (uploadParam.getFileSize() < 20971520L) {
                result = (StorageUrlResult) uploadProcess.uploadObject(
                        uploadParam.getBucketName(),
                        uploadParam.getPath(),
                        uploadParam.getInputStream(),
                        uploadParam.getFile(),
                        uploadParam.getBusinessCode(),
                        metaResult,
                        uploadParam.getClientConfigResult(),
                        null
                );
            } else {
                result = (StorageUrlResult) uploadProcess.upload(
                        uploadParam.getBucketName(),
                        uploadParam.getPath(),
                        uploadParam.getFile(),
                        uploadParam.getBusinessCode(),
                        metaResult,
                        uploadParam.getClientConfigResult(),
                        null
                );
            }

            // Pairs the three URLs from the process result with the request's storage type and
            // cache id; bucket and path are taken from the result, not from the request.
            UploadExchangeResult exchangeResult = new UploadExchangeResult(result.getOssUrl(),
                    result.getAccessUrl(),
                    result.getInternalUrl(),
                    uploadParam.getStorageType(),
                    result.getBucketName(),
                    result.getPath(),
                    uploadParam.getCacheId());

            //获取视频时长
            if (BusinessBucketEnum.COLLEGE_WORK.getBusiness()
                    .equals(uploadParam.getBusinessCode())) {
                // Only COLLEGE_WORK uploads look up the video length, and any failure is only
                // logged, so the upload still returns its result, just without a video time.
                try {
                    StorageVideoInfoResult storageVideoInfoResult =
                            (StorageVideoInfoResult) uploadProcess.getVideoTime(uploadParam.getFileType(),
                                    uploadParam.getBucketName(), uploadParam.getPath());

                    // A null info result leaves videoTime unset rather than failing the upload.
                    if (storageVideoInfoResult != null) {
                        exchangeResult.setVideoTime(storageVideoInfoResult.getVideoTime());
                    }
                } catch (Exception exception) {
                    log.error("获取视频时长失败：{}", exception.getMessage());
                }
            }

            //如果是妙传类型,更新存在状态
            if (uploadParam.getClientConfigResult() != null) {
                // Copies the existence flag from the client config into the response; when there
                // is no client config, the flag keeps whatever default UploadExchangeResult has.
                exchangeResult.setUrlExists(uploadParam.getClientConfigResult().isUrlExists());
            }

            return exchangeResult;
        } finally {
            // The timer is ended before the size check, so the check is not counted in the
            // operation's time.
            stopWatch.end(uploadParam.getStorageType() + " uploadFile");
            // The check runs only when a File is present, so stream-only uploads skip it. Because
            // it sits in finally, it runs whether or not the upload succeeded, and a throw here
            // takes the place of any exception or return value from the try block.
            if (uploadParam.getFile() != null) {
                File df = uploadParam.getFile();
                // Both sizes are converted to KB (bytes / 1024.0) and must agree within 1 KB. For
                // example, a declared 10240 bytes (10.0 KB) against a file of 11400 bytes (11.13
                // KB) differs by 1.13 and throws, while a file of 10700 bytes (10.45 KB) passes.
                double fileSize = df.length() / 1024.0;
                double originFileSize = uploadParam.getFileSize() / 1024.0;
                log.info("businessCode：{}, file: {}, size：{} KB -> {} KB, storagePath: {}",
                        uploadParam.getBusinessCode(), uploadParam.getFileName(),
                        originFileSize, fileSize, uploadParam.getFileStoragePath());
                if (Math.abs(originFileSize - fileSize) > 1) {
                    throw new StorageClientException("上传失败,大小发生了变化");
                }
            }

        }
    }

    /**
     * @param data 并发实体
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 初始化分段上传
     */
    @Override
    public ExchangeResult initiateUploadSequel(UploadParams data, StopWatch stopWatch) {
        // Starts a multipart upload. The upload id it returns is the value that later
        // uploadSequelMultipart, uploadSequelComplete and abortSequelUpload requests pass back as
        // their uploadId.
        StorageUploadParams uploadParam = (StorageUploadParams) data;
        stopWatch.start(uploadParam.getStorageType() + " initSequel");
        try {
            //获取处理类
            OssUploadProcess uploadProcess = getUploadProcess(null, uploadParam.getBusinessCode());
            if (uploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // 设置资源元数据
            StorageMetaResult metaResult = getObjectMetadata(uploadParam.getFileName(),
                    uploadParam.getDownloadName(),
                    uploadParam.getBusinessCode(),
                    uploadParam.getForm(),
                    uploadParam.getCacheStatus(),
                    uploadParam.getForbidOverwrite(),
                    uploadParam.getFileTags());

            //获取上传id
            StorageSequelResult result =
                    (StorageSequelResult) uploadProcess.initSequelUpload(
                            uploadParam.getBucketName(),
                            uploadParam.getPath(), metaResult, uploadParam.getClientConfigResult());

            // No URLs exist yet, so the response carries only the path, the bucket reported by the
            // process, and the new upload id.
            return new ChunkExchangeResult(uploadParam.getStorageType(), uploadParam.getPath(),
                    result.getBucketName(), result.getUploadId());
        } finally {
            stopWatch.end(uploadParam.getStorageType() + " initSequel");
        }
    }

    /**
     * @param data 并发实体
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 分段上传 分块上传
     */
    @Override
    public ExchangeResult uploadSequelMultipart(UploadParams data, StopWatch stopWatch) {
        // Uploads one part of an upload opened by initiateUploadSequel, identified by its uploadId
        // and the request's chunk value.
        StorageSequelParams uploadParam = (StorageSequelParams) data;
        stopWatch.start(uploadParam.getStorageType() + " uploadSequelMultipart");
        try {
            //获取处理类
            OssUploadProcess uploadProcess = getUploadProcess(null, uploadParam.getBusinessCode());
            if (uploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            StorageSequelResult result =
                    (StorageSequelResult) uploadProcess.uploadSequelMultipart(
                            uploadParam.getBucketName(),
                            uploadParam.getPath(), uploadParam.getFile(),
                            uploadParam.getUploadId(), uploadParam.getFileSize(),
                            uploadParam.getChunk(),
                            uploadParam.getClientConfigResult());

            // Returns the part ETag together with the upload id and cache id; a part ETag is the
            // kind of value uploadSequelComplete receives in its part ETag list.
            return new ChunkExchangeResult(uploadParam.getStorageType(), uploadParam.getPath(),
                    result.getBucketName(), uploadParam.getUploadId(), uploadParam.getCacheId(),
                    result.getPartEtag());
        } finally {
            stopWatch.end(uploadParam.getStorageType() + " uploadSequelMultipart");
            // Applies the same 1 KB tolerance as uploadFile, comparing the part file against the
            // declared fileSize. Because it runs in finally, it also runs after a failed part
            // upload.
            if (uploadParam.getFile() != null) {
                File df = uploadParam.getFile();
                double fileSize = df.length() / 1024.0;
                double originFileSize = uploadParam.getFileSize() / 1024.0;
                log.info("uploadId：{} size：{} KB -> {} KB, storagePath: {}",
                        uploadParam.getUploadId(),
                        originFileSize, fileSize, df.getPath());
                if (Math.abs(originFileSize - fileSize) > 1) {
                    throw new StorageClientException("上传失败,大小发生了变化");
                }
            }
        }

    }

    /**
     * @param data 并发实体
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 分段上传结束
     */
    @Override
    public ExchangeResult uploadSequelComplete(UploadParams data, StopWatch stopWatch) {
        StorageSequelParams uploadParam = (StorageSequelParams) data;
        stopWatch.start(uploadParam.getStorageType() + " uploadSequelComplete");
        try {
            //获取处理类
            OssUploadProcess uploadProcess = getUploadProcess(null, uploadParam.getBusinessCode());
            if (uploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // 设置资源元数据
            //由于没有fileTags信息，会导致文件标签丢失
            StorageMetaResult metaResult = getObjectMetadata(null,
                    null,
                    null,
                    null,
                    null,
                    uploadParam.getForbidOverwrite(),
                    null);
            // Only the overwrite flag reaches the metadata here. With fileName, form and
            // businessCode all null, no Content-Type, Content-Disposition or WEB_SDK no-cache
            // header is set at completion.
            StorageUrlResult result =
                    (StorageUrlResult) uploadProcess.uploadSequelComplete(uploadParam.getBucketName(),
                            uploadParam.getPath(), uploadParam.getUploadId(),
                            uploadParam.getPartEtagList(), uploadParam.getBusinessCode(),
                            uploadParam.getClientConfigResult(), metaResult);

            // Path and bucket come from the process result, while the upload id and cache id are
            // echoed from the request.
            ChunkExchangeResult exchangeResult = new ChunkExchangeResult(result.getOssUrl(),
                    result.getAccessUrl(), result.getInternalUrl(), uploadParam.getStorageType(),
                    result.getPath(), result.getBucketName(), uploadParam.getUploadId(),
                    uploadParam.getCacheId());


            //获取视频时长
            if (BusinessBucketEnum.COLLEGE_WORK.getBusiness()
                    .equals(uploadParam.getBusinessCode())) {
                // The same best-effort video length lookup as in uploadFile, limited to
                // COLLEGE_WORK; a failure is logged and the completed upload is still returned.
                try {
                    StorageVideoInfoResult storageVideoInfoResult =
                            (StorageVideoInfoResult) uploadProcess.getVideoTime(uploadParam.getFileType(),
                                    uploadParam.getBucketName(), uploadParam.getPath());

                    if (storageVideoInfoResult != null) {
                        exchangeResult.setVideoTime(storageVideoInfoResult.getVideoTime());
                    }
                } catch (Exception exception) {
                    log.error("获取视频时长失败：{}", exception.getMessage());
                }
            }

            return exchangeResult;


        } finally {
            stopWatch.end(uploadParam.getStorageType() + " uploadSequelComplete");
        }

    }

    /**
     * @param data 并发实体
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 视频转码
     */
    @Override
    public ExchangeResult transferTo(UploadParams data, StopWatch stopWatch) {
        // Transcoding always uses the default channel's media process, whatever bucket or business
        // the request names.
        StorageTransferParams uploadParam = (StorageTransferParams) data;
        stopWatch.start(uploadParam.getStorageType() + " transferTo");

        try {
            //获取处理类
            OssMpsProcess ossMpsProcess = getMpsProcess();
            if (ossMpsProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // Submits a transcoding job from path to outputPath with the rotate and watermark
            // options. The job id returned here is what getTransferState later takes to look up
            // the job.
            StorageTransferResult result = (StorageTransferResult) ossMpsProcess.transferVideo(uploadParam.getBucketName(),
                    uploadParam.getPath(), uploadParam.getOutputPath(),
                    uploadParam.getRotateTransfer(), uploadParam.getWaterMarkTransfer());

            // The state code and percent are those returned when the job is submitted; later
            // values are read through getTransferState.
            return new TransMpsExchangeResult(uploadParam.getNewFileUrl(),
                    uploadParam.getStorageType(),
                    uploadParam.getBucketName(), result.getJobId(), uploadParam.getPath(),
                    uploadParam.getOutputPath(),
                    result.getStateCode(), result.getPercent());

        } finally {
            stopWatch.end(uploadParam.getStorageType() + " transferTo");
        }
    }

    /**
     * @param uploadParams 请求参数
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 视频点播
     */
    @Override
    public ExchangeResult videoOnDemand(UploadParams uploadParams, StopWatch stopWatch) {
        // Registers a video by file name, business code and category id. The response forwards the
        // access key, secret, security token, endpoint, bucket, path and time from the client
        // config, together with the new video id.
        StorageUploadVideoParams uploadParam = (StorageUploadVideoParams) uploadParams;
        stopWatch.start(uploadParam.getStorageType() + " videoOnDemand");
        try {
            OssMpsProcess ossMpsProcess = getMpsProcess();
            if (ossMpsProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            UploadVideoResult result = (UploadVideoResult) ossMpsProcess.videoOnDemand(uploadParam.getFileName(),
                    uploadParam.getBusinessCode(), uploadParam.getCateId());

            ClientConfigResult configResult = result.getClientConfigResult();
            //获取转码信息
            return new VideoDemandTokenResult(uploadParam.getStorageType(),
                    uploadParam.getBusinessCode(), configResult.getAccessKeyId(),
                    configResult.getAccessKeySecret(),
                    configResult.getSecurityToken(), configResult.getEndpoint(),
                    result.getVideoId(),
                    configResult.isUrlExists(), configResult.getBucketName(), configResult.getPath(),
                    configResult.getTime());
        } finally {
            stopWatch.end(uploadParam.getStorageType() + " videoOnDemand");
        }
    }

    /**
     * @param uploadParams 请求参数
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 转码状态
     */
    @Override
    public ExchangeResult getTransferState(UploadParams uploadParams, StopWatch stopWatch) {
        StorageTransferParams uploadParam = (StorageTransferParams) uploadParams;
        stopWatch.start(uploadParam.getStorageType() + " getTransferState");
        try {
            OssMpsProcess ossMpsProcess = getMpsProcess();
            if (ossMpsProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // The job is looked up purely by job id; the request's bucket and path are not used.
            StorageTransferResult result = (StorageTransferResult) ossMpsProcess.transferState(uploadParam.getJobId());
            return new TransMpsExchangeResult(uploadParam.getStorageType(),
                    result.getJobId(), result.getStateCode(), result.getPercent());
        } finally {
            stopWatch.end(uploadParam.getStorageType() + " getTransferState");
        }
    }

    /**
     * @param uploadParams 请求参数
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 转码信息
     */
    @Override
    public ExchangeResult getVideoState(UploadParams uploadParams, StopWatch stopWatch) {
        StorageVideoParams uploadParam = (StorageVideoParams) uploadParams;
        stopWatch.start(uploadParam.getStorageType() + " getVideoState");
        try {
            OssMpsProcess ossMpsProcess = getMpsProcess();
            if (ossMpsProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // The video is looked up by video id. URLs and state come from the process, while
            // bucket and path in the response are echoed from the request.
            StorageVideoUrlResult result = (StorageVideoUrlResult) ossMpsProcess.videoState(uploadParam.getVideoId());
            return new TransMpsExchangeResult(result.getAccessUrl(), result.getOssUrl(),
                    uploadParam.getStorageType(), result.getVideoId(), result.getStateCode(),
                    uploadParam.getBucketName(), uploadParam.getPath());
        } finally {
            stopWatch.end(uploadParam.getStorageType() + " getVideoState");
        }

    }

    /**
     * @param uploadParams
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 刷新视频信息
     */
    @Override
    public ExchangeResult refreshVideoState(UploadParams uploadParams, StopWatch stopWatch) {
        StorageVideoParams videoParams = (StorageVideoParams) uploadParams;
        stopWatch.start(videoParams.getStorageType() + " deletePath");
        try {

            OssMpsProcess mpsProcess = getMpsProcess();
            if (mpsProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            UploadVideoResult result = (UploadVideoResult) mpsProcess.refreshVideoState(videoParams.getVideoId());
            ClientConfigResult configResult = result.getClientConfigResult();
            // With a client config, the caller gets the credentials and location for the same
            // video id, with the business code left null; without one, only the validity flag and
            // the video id are returned.
            if (configResult != null) {
                //获取转码信息
                return new VideoDemandTokenResult(videoParams.getStorageType(), null,
                        configResult.getAccessKeyId(), configResult.getAccessKeySecret(),
                        configResult.getSecurityToken(), configResult.getEndpoint(),
                        result.getVideoId(),
                        configResult.isUrlExists(), configResult.getBucketName(),
                        configResult.getPath(),
                        configResult.getTime());
            } else {
                return new VideoDemandTokenResult(result.isValid(), result.getVideoId());
            }
        } finally {
            stopWatch.end(videoParams.getStorageType() + " deletePath");
        }
    }


    /**
     * @param uploadParams
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 删除文件
     */
    @Override
    public ExchangeResult deletePath(UploadParams uploadParams, StopWatch stopWatch) {
        StorageFileUrlParams fileUrlParams = (StorageFileUrlParams) uploadParams;
        stopWatch.start(fileUrlParams.getStorageType() + " deletePath");
        try {
            //获取处理类
            OssUploadProcess ossUploadProcess =
                    getUploadProcess(fileUrlParams.getBucketName(), null);
            if (ossUploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }

            StorageStateResult result =
                    (StorageStateResult) ossUploadProcess.standardDeleteFile(fileUrlParams.getBucketName(),
                            fileUrlParams.getPath());

            // The process state is returned both as its raw value and as the message
            // StateEnum.getMessage maps it to.
            return new StateExchangeResult(fileUrlParams.getStorageType(), fileUrlParams.getPath(),
                    fileUrlParams.getBucketName(), result.getState(),
                    StateEnum.getMessage(result.getState()));
        } finally {
            stopWatch.end(fileUrlParams.getStorageType() + " deletePath");
        }

    }

    /**
     * @param uploadParams 请求参数
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 获取过期地址
     */
    @Override
    public ExchangeResult getExpireUrl(UploadParams uploadParams, StopWatch stopWatch) {
        StorageFileTimeParams timeParams = (StorageFileTimeParams) uploadParams;
        stopWatch.start(timeParams.getStorageType() + " getExpireUrl");
        try {
            //获取处理类
            OssUploadProcess ossUploadProcess = getUploadProcess(timeParams.getBucketName(), null);
            if (ossUploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // timeName, time, businessCode and style are passed to the process unchanged; the
            // response reuses the request's bucket and path, not those in the result.
            StorageUrlResult result = (StorageUrlResult) ossUploadProcess.getExpiredUrl(timeParams.getBucketName(),
                    timeParams.getPath(), timeParams.getTimeName(), timeParams.getTime(),
                    timeParams.getBusinessCode(), timeParams.getStyle());

            return new UploadExchangeResult(result.getOssUrl(), result.getAccessUrl(),
                    result.getInternalUrl(), timeParams.getStorageType(),
                    timeParams.getBucketName(), timeParams.getPath());
        } finally {
            stopWatch.end(timeParams.getStorageType() + " getExpireUrl");
        }
    }


    /**
     * @param uploadParams 请求参数
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 获取文件的转码地址
     */
    @Override
    public ExchangeResult getTranslateUrl(UploadParams uploadParams, StopWatch stopWatch) {
        StorageFileTimeParams timeParams = (StorageFileTimeParams) uploadParams;
        stopWatch.start(timeParams.getStorageType() + " getTranslateUrl");
        try {
            //获取处理类
            OssUploadProcess ossUploadProcess = getUploadProcess(timeParams.getBucketName(), null);
            if (ossUploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // The request's own bucket selects the channel, while targetBucketName is passed
            // through to the process as a separate argument.
            StorageTranslateUrlResult result =
                    (StorageTranslateUrlResult) ossUploadProcess.getTranslateUrl(timeParams.getTargetBucketName(),
                            timeParams.getBucketName(), timeParams.getPath(),
                            timeParams.getBusinessCode(), timeParams.getFileName());

            //结果返回
            return new TranslateFileExchangeResult(result.getTranslatePath(),
                    result.getTargetPath(), result.getSourcePath(),
                    timeParams.getStorageType(), timeParams.getBucketName(), timeParams.getPath());
        } finally {
            stopWatch.end(timeParams.getStorageType() + " getTranslateUrl");
        }

    }


    /**
     * @param uploadParams 请求参数
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 复制文件
     */
    @Override
    public ExchangeResult copyFile(UploadParams uploadParams, StopWatch stopWatch) {
        StorageFileCopyParams uploadParam = (StorageFileCopyParams) uploadParams;
        stopWatch.start(uploadParam.getStorageType() + " copyFile");
        try {
            // Routed by business code rather than by either bucket, so the channel performing the
            // copy need not be the one registered for the source or destination bucket.
            OssUploadProcess ossUploadProcess = getUploadProcess(null, uploadParam.getBusinessCode());
            if (ossUploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            StorageUrlResult result = (StorageUrlResult) ossUploadProcess.copyFile(uploadParam.getBucketName(),
                    uploadParam.getPath(),
                    uploadParam.getToBucketName(), uploadParam.getToPath(),
                    uploadParam.getBusinessCode());
            // The response carries the copy's URLs, but the source bucket and path from the
            // request rather than toBucketName and toPath.
            return new UploadExchangeResult(result.getOssUrl(), result.getAccessUrl(),
                    result.getInternalUrl(),
                    uploadParam.getStorageType(), uploadParam.getBucketName(), uploadParam.getPath());
        } finally {
            stopWatch.end(uploadParam.getStorageType() + " copyFile");
        }
    }

    /**
     * @param uploadParams 请求参数
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 更新文件meta
     */
    @Override
    public ExchangeResult updateMeta(UploadParams uploadParams, StopWatch stopWatch) {
        StorageMetaParams uploadParam = (StorageMetaParams) uploadParams;
        stopWatch.start(uploadParam.getStorageType() + " updateMeta");
        try {
            OssUploadProcess ossUploadProcess = getUploadProcess(uploadParam.getBucketName(), null);
            if (ossUploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // Metadata is rebuilt from the request with businessCode null, so the WEB_SDK rule
            // cannot apply and no-cache is set only when cacheStatus is 1.
            StorageMetaResult metaResult = getObjectMetadata(uploadParam.getFileName(),
                    uploadParam.getDownloadName(),
                    null,
                    uploadParam.getForm(),
                    uploadParam.getCacheStatus(),
                    uploadParam.getForbidOverwrite(), uploadParam.getFileTags());
            StorageUrlResult result =
                    (StorageUrlResult) ossUploadProcess.updateFileMeta(uploadParam.getBucketName(),
                            uploadParam.getPath(), metaResult);
            // Responds with the file URL from the request and with no access or internal URL.
            return new UploadExchangeResult(uploadParam.getFileUrl(), null, null, uploadParam.getStorageType(),
                    uploadParam.getBucketName(), uploadParam.getPath());
        } finally {
            stopWatch.end(uploadParam.getStorageType() + " updateMeta");
        }

    }

    /**
     * @param uploadParams 请求参数
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 下载文件
     */
    @Override
    public ExchangeResult downloadFile(UploadParams uploadParams, StopWatch stopWatch) {
        StorageDownloadParams uploadParam = (StorageDownloadParams) uploadParams;
        stopWatch.start(uploadParam.getStorageType() + " downloadFile");
        try {
            OssUploadProcess ossUploadProcess = getUploadProcess(uploadParam.getBucketName(), null);
            if (ossUploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // The process writes the object to storagePath, and the response wraps the File it
            // returns.
            StorageFileResult result = (StorageFileResult) ossUploadProcess.downLoadFile(uploadParam.getBucketName(),
                    uploadParam.getPath(), uploadParam.getStoragePath());

            return new DownloadExchangeResult(result.getFile(), uploadParam.getStorageType(),
                    uploadParam.getBucketName(), uploadParam.getPath());
        } finally {
            stopWatch.end(uploadParam.getStorageType() + " downloadFile");
        }
    }

    /**
     * @param uploadParams 请求参数
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 取消分段上传
     */
    @Override
    public ExchangeResult abortSequelUpload(UploadParams uploadParams, StopWatch stopWatch) {
        StorageSequelParams sequelParams = (StorageSequelParams) uploadParams;
        stopWatch.start(sequelParams.getStorageType() + " abortSequelUpload");
        try {
            OssUploadProcess ossUploadProcess =
                    getUploadProcess(null, sequelParams.getBusinessCode());
            if (ossUploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // Routed by business code like the other multipart steps; the upload id and client
            // config identify which upload the process aborts.
            StorageStateResult result = (StorageStateResult) ossUploadProcess.abortSequelUpload(sequelParams.getBucketName(),
                            sequelParams.getPath(), sequelParams.getUploadId(),
                            sequelParams.getClientConfigResult());

            return new StateExchangeResult(sequelParams.getStorageType(), sequelParams.getPath(),
                    sequelParams.getBucketName(), result.getState(),
                    StateEnum.getMessage(result.getState()));
        } finally {
            stopWatch.end(sequelParams.getStorageType() + " abortSequelUpload");
        }
    }

    /**
     * @param uploadParams 请求参数
     * @return com.teldatro.dc.storage.broker.result.ExchangeResult
     * @description 获取临时token
     */
    @Override
    public ExchangeResult temporaryUploadKey(UploadParams uploadParams, StopWatch stopWatch) {
        StorageTemporaryKeyParams temporaryKeyParams = (StorageTemporaryKeyParams) uploadParams;
        // The label is built once so start and end use the identical string.
        String key = temporaryKeyParams.getStorageType() + " temporaryUploadKey";
        stopWatch.start(key);
        try {
            OssUploadProcess ossUploadProcess =
                    getUploadProcess(null, temporaryKeyParams.getBusinessCode());
            if (ossUploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // Credentials come from the channel serving the business code, and the response
            // repeats them with their expiry time.
            StorageStsTokenResult result = (StorageStsTokenResult) ossUploadProcess
                    .temporaryUploadKey(temporaryKeyParams.getBusinessCode());

            //结果返回
            return new StsTokenResult(temporaryKeyParams.getStorageType(),
                    temporaryKeyParams.getBusinessCode(), result.getAccessKeyId(),
                    result.getAccessKeySecret(),
                    result.getSecurityToken(), result.getExpireTime());
        } finally {
            stopWatch.end(key);
        }
    }

    @Override
    public ExchangeResult coverFile(UploadParams uploadParams, StopWatch stopWatch) {

        StorageCoverParams coverParams = (StorageCoverParams) uploadParams;

        stopWatch.start(coverParams.getStorageType() + " abortSequelUpload");
        try {
            OssUploadProcess uploadProcess =
                    getUploadProcess(coverParams.getBucketName(), null);
            if (uploadProcess == null) {
                throw new StorageClientException("不支持该接口");
            }
            // The existing object's metadata is read before overwriting, so the new content is
            // uploaded with the same metadata; if this read throws, nothing is uploaded.
            StorageMetaResult metaResult = (StorageMetaResult) uploadProcess
                    .getObjectMeta(coverParams.getBucketName(), coverParams.getPath());

            // Always uses the File-based upload regardless of size, with no business code and no
            // client config.
            StorageUrlResult result = (StorageUrlResult) uploadProcess.
                    upload(coverParams.getBucketName(), coverParams.getPath(),
                            coverParams.getFile(), null, metaResult, null, null);


            // The bucket comes from the upload result, while the file URL and path are taken from
            // the request.
            return new UploadExchangeResult(coverParams.getFileUrl(), null, null,
                    coverParams.getStorageType(),
                    result.getBucketName(), coverParams.getPath());
        } finally {
            stopWatch.end(coverParams.getStorageType() + " abortSequelUpload");
        }
    }

    /**
     * 设置资源元数据
     *
     * @param fileName 文件名
     */
    private StorageMetaResult getObjectMetadata(String fileName, String downloadName,
                                                String businessCode, Integer form,
                                                Integer cacheStatus,
                                                Integer forbidOverwrite,
                                                Map<String, String> fileTags) {
        // Any exception inside is logged and rethrown wrapped in RuntimeException, including a
        // NullPointerException from URL-encoding a null name, so a caller gets either complete
        // metadata or an exception.
        try {
            StorageMetaResult metadata = new StorageMetaResult();
            // 设置请求头
            // NOCACHE：表示客户端无法缓存
            if (BusinessBucketEnum.WEB_SDK.getBusiness().equals(businessCode)
                    || cacheStatus != null && cacheStatus == 1) {
                // && binds tighter than ||, so no-cache is set for WEB_SDK whatever cacheStatus
                // is, or for any business when cacheStatus is 1. A null cacheStatus short-circuits
                // before unboxing.
                metadata.setCacheControl("no-cache");
            }

            //禁止覆盖
            if (forbidOverwrite != null && forbidOverwrite == 1) {
                // Only the value 1 sets the no-overwrite header; null, 0 or any other value leaves
                // it unset.
                metadata.setxOssForbidOverwrite("true");
            }

            //设置文件标签
            if (fileTags != null && !fileTags.isEmpty()) {
                // An empty tag map is treated like null and sets no tags.
                metadata.setFileTags(fileTags);
            }

            // 通知浏览器文件的处理行为
            if (form != null) {
                // Builds the Content-Disposition value: form 1 gives attachment, any other
                // non-null form gives inline, and the name is downloadName when non-empty, else
                // fileName. For example, form 1 with fileName "a.png" and downloadName
                // "report.pdf" yields "attachment; filename=report.pdf".
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    if (form == 1) {
                        stringBuilder.append("attachment");
                    } else {
                        stringBuilder.append("inline");
                    }
                    stringBuilder.append("; ");
                    if (StringUtils.isNotEmpty(downloadName)) {
                        // Reassigning fileName here also changes the Content-Type chosen below. In
                        // the example above, the type is derived from report.pdf rather than
                        // a.png.
                        fileName = downloadName;
                    }

                    stringBuilder
                            .append("filename=").append(URLEncoder.encode(fileName, "utf-8"));
                    metadata.setContentDisposition(stringBuilder.toString());
                } catch (UnsupportedEncodingException e) {
                    log.error("设置文件元数据出现异常{}", e.toString());
                }
            }


            // 设置根据文件自定义返回响应头信息
            if (StringUtils.isNotEmpty(fileName)) {
                // Mimetypes chooses the type from the name's extension; when there is no name, no
                // Content-Type is set at all.
                metadata.setContentType(Mimetypes.getInstance().getMimetype(fileName));
            }
            return metadata;
        } catch (Exception exception) {
            log.error(
                    "getObjectMetadata Caught an Exception, error message:{}", exception.toString());
            throw new RuntimeException(exception);
        }
    }

    @Override
    public Boolean updateConfig(UploadConfig uploadConfig) {

        // Splits one UploadConfig into per-channel configs and hands each to the channel with that
        // name. A name with no registration resolves to the default channel, so its config is
        // applied there.
        List<UploadChannelConfig> channelConfigList = UploadChannelConfig.fromUploadConfig(uploadConfig);

        for (UploadChannelConfig channelConfig : channelConfigList) {
            // 获取对应channel
            StorageChannel channel = this.getChannel(channelConfig.getChannelName());
            channel.updateConfig(channelConfig);
        }

        // Always returns true; failures surface only as exceptions thrown while updating the
        // channels.
        return true;
    }

    /**
     * @return com.teldatro.dc.storage.broker.process.OssMpsProcess
     * @description 获取视频处理类
     */
    @Override
    public OssMpsProcess getMpsProcess() {
        // Media processing is always taken from the default channel; the bucket and business
        // indexes are never consulted.
        StorageChannel channel = getChannel();
        if (channel == null) {
            throw new StorageClientException("无处理通道");
        }
        OssMpsProcess mpsProcess = channel.getMpsProcess();
        if (mpsProcess == null) {
            throw new StorageClientException("不支持视频处理");
        }

        return mpsProcess;
    }

    /**
     * @return com.teldatro.dc.storage.broker.process.OssUploadProcess
     * @description 获取文件处理类
     */
    @Override
    public OssUploadProcess getUploadProcess(String bucketName, String businessCode) {

        // Both failure cases throw instead of returning null, so callers receive either a usable
        // process or an exception.
        StorageChannel channel = getChannel(bucketName, businessCode);
        if (channel == null) {
            throw new StorageClientException("无处理通道");
        }

        OssUploadProcess uploadProcess = channel.getUploadProcess();

        if (uploadProcess == null) {
            throw new StorageClientException("不支持文件上传");
        }

        return uploadProcess;
    }

    @Override
    public StorageChannel getChannel(String bucketName, String businessCode) {
        // The bucket wins over the business code: when bucket "b1" and business "biz" are both
        // registered, the channel for b1 is used. An empty or unregistered bucket falls through to
        // the business code, and then to the default, which is null before any registration.
        if (StringUtils.isNotEmpty(bucketName) && bucketChannel.containsKey(bucketName)) {
            return bucketChannel.get(bucketName);
        } else if (StringUtils.isNotEmpty(businessCode) && businessChannel.containsKey(businessCode)) {
            return businessChannel.get(businessCode);
        } else {
            return defaultChannel;
        }
    }

    @Override
    public StorageChannel getChannel(String channelName) {
        // An unknown or null name yields the default channel rather than null, unless no channel
        // has been registered yet.
        return channel.getOrDefault(channelName, defaultChannel);
    }


    @Override
    public StorageChannel getChannel() {
        // This is the channel getMpsProcess reads from; it is null until a channel is registered.
        return defaultChannel;
    }

    public void notifyDefaultChannel(String channelName, CloudStorageChannel storageChannel) {

        // 通知默认储存通道
        if (defaultChannel == null || storageChannel.defaultChannel()) {
            // The first channel registered becomes the default, and a later one replaces it only
            // if it declares itself default. When several channels declare this, the last one
            // registered wins.
            defaultChannel = storageChannel;
        }

        // Registering the same name again replaces the earlier channel in this index. The earlier
        // channel's business and bucket entries stay unless the new channel lists the same keys.
        channel.put(channelName, storageChannel);

        // Each listed business code and bucket name is pointed at this channel; a key already held
        // by another channel is reassigned, so the last registration wins.
        if (storageChannel.getBusinessCode() != null && !storageChannel.getBusinessCode().isEmpty()) {
            for (String businessCode : storageChannel.getBusinessCode()) {
                businessChannel.put(businessCode, storageChannel);
            }
        }

        if (storageChannel.getBucketName() != null && !storageChannel.getBucketName().isEmpty()) {
            for (String bucketName : storageChannel.getBucketName()) {
                bucketChannel.put(bucketName, storageChannel);
            }
        }

    }


    /**
     * No upload cache is kept at this level; null is returned.
     */
    @Override
    public CaffeineCacheUploadSequel getCache() {
        return null;
    }

    /**
     * No global configuration is held at this level; null is returned.
     */
    @Override
    public GlobalDcConfig getGlobalConfig() {
        return null;
    }


}
