/*
 * Client-side upload facade that turns each storage request into a parameter object, hands it to
 * the ExchangeClient held in the client field, and converts the returned ExchangeResult into the
 * caller's result type. Each public operation builds its own StopWatch and passes it along. Large
 * local files go through a three-step chunked flow: initiate to obtain an upload id, send each
 * part, then complete. Multipart-request uploads share one upload id across separate chunk calls
 * through the client's cache, guarded by a lock. The client must be set, through the constructor
 * or setClient, before any operation runs.
 */
package com.teldatro.dc.service.client;

import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.service.file.FileUrlUtils;
import com.teldatro.dc.service.file.FileUtils;
import com.teldatro.dc.service.file.PathDistributor;
import com.teldatro.dc.service.process.mime.MimeTypeUtils;
import com.teldatro.dc.storage.broker.cache.entity.SequelUploadCache;
import com.teldatro.dc.storage.broker.model.constant.StorageBucketConstant;
import com.teldatro.dc.storage.broker.model.dto.Base64FilePath;
import com.teldatro.dc.storage.broker.model.dto.FileUrlResolve;
import com.teldatro.dc.storage.broker.model.dto.HandlePathName;
import com.teldatro.dc.storage.broker.model.enums.AwsBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.BucketEnum;
import com.teldatro.dc.storage.broker.model.enums.BusinessBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncException;
import com.teldatro.dc.storage.broker.model.exception.StorageUploadException;
import com.teldatro.dc.storage.broker.model.query.OperationType;
import com.teldatro.dc.storage.broker.model.result.BatchFileResult;
import com.teldatro.dc.storage.broker.model.result.CustResult;
import com.teldatro.dc.storage.broker.model.result.SequelFileResult;
import com.teldatro.dc.storage.broker.model.result.TranslateFilePathResult;
import com.teldatro.dc.storage.broker.result.DownloadExchangeResult;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.result.TranslateFileExchangeResult;
import com.teldatro.dc.storage.broker.result.VideoDemandTokenResult;
import com.teldatro.dc.storage.broker.state.FileState;
import com.teldatro.dc.storage.broker.state.TransState;
import com.teldatro.dc.storage.broker.upload.StorageCoverParams;
import com.teldatro.dc.storage.broker.upload.StorageDownloadParams;
import com.teldatro.dc.storage.broker.upload.StorageFileCopyParams;
import com.teldatro.dc.storage.broker.upload.StorageFileTimeParams;
import com.teldatro.dc.storage.broker.upload.StorageFileUrlParams;
import com.teldatro.dc.storage.broker.upload.StorageMetaParams;
import com.teldatro.dc.storage.broker.upload.StorageSequelParams;
import com.teldatro.dc.storage.broker.upload.StorageTemporaryKeyParams;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadAccess;
import com.teldatro.dc.storage.broker.upload.StorageUploadParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadVideoParams;
import com.teldatro.dc.storage.broker.upload.StorageVideoParams;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.time.StopWatch;
import com.teldatro.dc.common.time.TimeThread;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;

/**
 * 基于 ExchangeClient 的上传客户端
 **/
public class UploadStorageClient implements UploadClient {


    private final static Logger log = LoggerFactory.getLogger(UploadStorageClient.class);

    /**
     * Every operation below calls through this reference, and setClient replaces it. No other
     * state is kept between calls, so this reference determines which backend, cache and global
     * config are used.
     */
    private ExchangeClient client;

    public UploadStorageClient(ExchangeClient client) {
        this.client = client;
    }

    /**
     * Leaves client null. setClient must be called before any other method, or the first client
     * call throws NullPointerException.
     */
    public UploadStorageClient() {
    }

    /**
     * 分桶上传，大于100M的文件走分片上传
     */
    @Override
    public CustResult uploadStandardPath(File storageFile, String fileName, String storageType, String businessCode,
                                         String enterprisePath, String filePath, int form, String downloadName,
                                         Integer forbidOverwrite, Integer expireTime, boolean isDelete) {
        // Files under 100 * 1024 * 1024 bytes (104857600) are sent in a single upload. Larger
        // files are cut into 20 MiB segments and sent through initiate, part upload and complete,
        // with up to four rounds of retrying.
        StopWatch stopWatch = new StopWatch("分桶上传");
        // The comparison is strict, so a file of exactly 104857600 bytes takes the chunked branch.
        if (storageFile.length() < 100 * 1024 * 1024) {
            // 获取视频token
            String cacheId = getVideoTokenResult(fileName, businessCode, storageType, stopWatch);
            // 上传文件
            stopWatch.start("文件上传");
            StorageUploadParams uploadParams = new StorageUploadParams(storageFile, fileName, storageType, businessCode,
                    enterprisePath, filePath, form, downloadName, forbidOverwrite, expireTime, cacheId);
            // isDelete is passed on to the params, so the exchange layer decides whether the local
            // file is removed after the upload.
            uploadParams.setFileDelete(isDelete);
            ExchangeResult result = client.uploadFile(uploadParams, stopWatch);
            stopWatch.end("文件上传");
            return result.toCustResult();
        }
        // 大于 100 M
        stopWatch.start("文件切片");
        // 切分文件
        List<File> segments = FileUtils.convertToMultiPartFiles(storageFile, 20 * 1024 * 1024, storageFile.getName());
        stopWatch.end("文件切片");
        // A split that yields no segments cannot be uploaded in parts, so it aborts before any
        // upload id is requested.
        if (segments == null || segments.isEmpty()) {
            throw new StorageUploadException("文件切分失败");
        }
        // 切片成功
        int size = segments.size();
        // 初始化分片上传id
        stopWatch.start("初始化上传id");
        // The number of segments, not their byte size, is passed as the chunk count, so the server
        // expects exactly size parts numbered 0 to size-1.
        SequelFileResult sequelFileResult = doInitiateUploadSequel(size, fileName, businessCode, storageType,
                enterprisePath, form, downloadName, storageFile, forbidOverwrite, expireTime, isDelete);
        stopWatch.end("初始化上传id");
        // A non-empty oss url at initiation means the server already holds this content, so the
        // upload finishes without sending any part.
        if (StringUtils.isNotEmpty(sequelFileResult.getOssUrl())) {
            log.info("{}大文件秒传成功,{}", fileName, sequelFileResult.getOssUrl());
            return sequelFileResult;
        }
        // Holds the chunk indexes the server has confirmed. Indexes in this set are skipped in
        // later rounds, and the while loop ends once it holds every index.
        Set<Integer> uploadChunk = new HashSet<>();
        String uploadId = sequelFileResult.getJobId();
        // Counts failed merge rounds. It is incremented after each failed round, and the loop
        // breaks when it exceeds 3, so at most four rounds run before the final exception.
        int num = 0;
        // 未上传完
        while (uploadChunk.size() < size) {
            stopWatch.start("分片上传");
            for (int index = 0; index < size; index++) {
                if (!uploadChunk.contains(index)) {
                    File segment = segments.get(index);
                    try {
                        // 单独上传每一块文件,分片上传
                        doUploadSequelMultipart(segment, index, uploadId, false);
                    } catch (Exception exception) {
                        // A failed part is only logged. The round goes on to the next segment, and
                        // the merge that follows reports which chunks are still missing.
                        log.info("分片上传失败,{}", exception.getMessage());
                    }
                }
            }
            stopWatch.end("分片上传");
            stopWatch.start("分片合并");
            // When the merge succeeds, it returns straight away from inside the try. The finally
            // block still stops the "分片合并" timer before the method exits.
            SequelFileResult completeResult = null;
            try {
                // 合并分片
                completeResult = uploadSequelComplete(uploadId);
                // When completion throws, uploadChunk keeps its earlier value, so the next round
                // resends every segment not yet recorded.
                uploadChunk = completeResult.getChunk();
                return completeResult;
            } catch (Exception exception) {
                log.error("分片合并失败,{}", exception.getMessage());
            } finally {
                stopWatch.end("分片合并");
            }
            num++;
            if (num > 3) break;
        }
        // Reached only after the retry limit, meaning every merge attempt threw.
        throw new StorageUploadException("分片上传失败");
    }

    /**
     * Stream variant of the single upload. It has no size threshold and no chunking, so the whole
     * stream goes in one upload call, after the optional video-on-demand token step.
     */
    @Override
    public CustResult uploadStandardPath(InputStream inputStream, String fileName, String storageType, String businessCode,
                                         String enterprisePath, String filePath, int form, String downloadName,
                                         Integer forbidOverwrite, Integer expireTime) {
        StopWatch stopWatch = new StopWatch("流上传");
        String cacheId = getVideoTokenResult(fileName, businessCode, storageType, stopWatch);
        stopWatch.start("文件流上传");
        StorageUploadParams uploadParams = new StorageUploadParams(inputStream, fileName, storageType, businessCode,
                enterprisePath, filePath, form, downloadName, forbidOverwrite, expireTime, cacheId);
        ExchangeResult result = client.uploadFile(uploadParams, stopWatch);
        stopWatch.end("文件流上传");
        return result.toCustResult();
    }

    /**
     * Returns a video id only when businessCode is listed in VIDEO_DEMAND_KEY_CODE and the file
     * name is recognised as video; otherwise it returns null. The id is passed as cacheId into the
     * upload params. The stopWatch may be null, and both timer calls are guarded for that.
     */
    private String getVideoTokenResult(String fileName, String businessCode, String storageType, StopWatch stopWatch) {
        String cacheId = null;
        // Both conditions must hold, so a video file under an unlisted business code gets no token
        // and is uploaded without a cache id.
        if (StorageBucketConstant.VIDEO_DEMAND_KEY_CODE.contains(businessCode) && MimeTypeUtils.isVideo(fileName)) {
            if (stopWatch != null) {
                stopWatch.start("视频点播配置");
            }
            StorageUploadVideoParams uploadParams = new StorageUploadVideoParams(storageType, businessCode, fileName);
            VideoDemandTokenResult result = (VideoDemandTokenResult) client.videoOnDemand(uploadParams, stopWatch);
            cacheId = result.getVideoId();
            if (stopWatch != null) {
                stopWatch.end("视频点播配置");
            }
        }
        return cacheId;
    }

    /**
     * Uploads the file with form 0 and isDelete true, then requests transcoding of the resulting
     * oss url to "mp4". An empty oss url from the upload stops the method before any transcoding
     * request.
     */
    @Override
    public CustResult transferUploadStandard(File file, String fileName, String storageType, String businessCode, String enterprisePath
            , List<OperationType> operationTypes) {
        StopWatch stopWatch = new StopWatch("转义上传");
        // 先将文件上传
        stopWatch.start("转义文件上传");
        CustResult custResult = uploadStandardPath(file, fileName, storageType, businessCode, enterprisePath,
                null, 0, null, null, null, true);
        stopWatch.end("转义文件上传");
        if (StringUtils.isEmpty(custResult.getOssUrl())) {
            throw new StorageUploadException("上传文件失败");
        }
        // 转义
        stopWatch.start("转义文件");
        CustResult result = transcoding(custResult.getOssUrl(), "mp4", null, null, operationTypes);
        stopWatch.end("转义文件");
        return result;
    }

    /**
     * Looks up the transcoding job by its jobId and maps the exchange result to a TransState.
     */
    @Override
    public TransState getTransferState(String jobId) {
        StopWatch stopWatch = new StopWatch("获取转义状态");
        StorageTransferParams transferParams = new StorageTransferParams(jobId);
        ExchangeResult result = client.getTransferState(transferParams, stopWatch);
        return result.toTransState();
    }

    /**
     * Writes the base64 content to a local file first, then uploads it. The params take the name,
     * type, storage path and size that the conversion produced, not values supplied by the caller.
     */
    @Override
    public CustResult uploadStandardBase64Path(String base64, String storageType, String businessCode, String enterprisePath,
                                               String customFileName) {
        StopWatch stopWatch = new StopWatch("base64上传");
        stopWatch.start("base64转化");
        // The second argument is passed as null, and customFileName and enterprisePath shape the
        // name and path that FileUtils produces.
        Base64FilePath base64File = FileUtils.translateBase64ToFile(base64, null, customFileName, enterprisePath);
        stopWatch.end("base64转化");
        StorageUploadParams uploadParams = new StorageUploadParams(base64File.getFile(), storageType, businessCode,
                enterprisePath, base64File.getFileName(), base64File.getFileType(), base64File.getFileStoragePath(),
                base64File.getFileSize());
        ExchangeResult result = client.uploadFile(uploadParams, stopWatch);
        return result.toCustResult();
    }

    /**
     * Public entry for starting a chunked upload when no local file exists yet: the file is null
     * and isDelete is true. chunkSize here is the number of parts, as in the internal call from
     * uploadStandardPath.
     */
    @Override
    public SequelFileResult initiateUploadSequel(int chunkSize, String fileName, String businessCode, String storageType,
                                                 String enterprisePath, int form, String downloadName, Integer forbidOverwrite, Integer expireTime) {
        return doInitiateUploadSequel(chunkSize, fileName, businessCode, storageType, enterprisePath, form,
                downloadName, null, forbidOverwrite, expireTime, true);
    }

    /**
     * Shared initiation for both the public path and the large-file branch. It fetches the
     * optional video token, then builds the params with the chunk count and attaches the file and
     * delete flag before calling initiateUploadSequel.
     */
    public SequelFileResult doInitiateUploadSequel(int chunkSize, String fileName, String businessCode, String storageType,
                                                   String enterprisePath, int form, String downloadName, File storageFile,
                                                   Integer forbidOverwrite, Integer expireTime, boolean isDelete) {
        StopWatch stopWatch = new StopWatch("初始化分片");
        // 获取视频token
        String cacheId = getVideoTokenResult(fileName, businessCode, storageType, stopWatch);
        StorageUploadParams uploadParams = new StorageUploadParams(chunkSize, fileName, businessCode, storageType,
                enterprisePath, form, downloadName, forbidOverwrite, expireTime, cacheId);
        // storageFile may be null, as in initiateUploadSequel. When the large-file branch passes
        // the whole file here, the server side can detect content it already holds (the
        // instant-upload case checked by the caller).
        uploadParams.setFile(storageFile);
        uploadParams.setFileDelete(isDelete);
        ExchangeResult result = client.initiateUploadSequel(uploadParams, stopWatch);
        return result.toSequelFileResult();
    }

    /**
     * Thin public wrapper. It passes the primitive async flag on to doUploadSequelMultipart, which
     * takes a Boolean.
     */
    @Override
    public SequelFileResult uploadSequelMultipart(File file, int chunk, String uploadId, boolean async) {
        return doUploadSequelMultipart(file, chunk, uploadId, async);
    }

    /**
     * Sends one part identified by chunk index and uploadId. The returned SequelFileResult carries
     * the chunk sets the caller uses to decide whether all parts have arrived.
     */
    public SequelFileResult doUploadSequelMultipart(File file, int chunk, String uploadId, Boolean async) {
        StopWatch stopWatch = new StopWatch("上传分片");
        StorageSequelParams uploadParams = new StorageSequelParams(file, chunk, uploadId, async);
        ExchangeResult result = client.uploadSequelMultipart(uploadParams, stopWatch);
        return result.toSequelFileResult();
    }

    /**
     * Asks the server to merge all parts of uploadId. The result's chunk set tells the large-file
     * loop which parts were recorded.
     */
    @Override
    public SequelFileResult uploadSequelComplete(String uploadId) {
        StopWatch stopWatch = new StopWatch("合并分片");
        StorageSequelParams uploadParams = new StorageSequelParams(uploadId);
        ExchangeResult result = client.uploadSequelComplete(uploadParams, stopWatch);
        return result.toSequelFileResult();
    }


    /**
     * Receives one chunk per call from a client-driven chunked upload. A cache key ties the
     * separate calls to one upload id, the first caller initiates the upload under a lock, and a
     * merge follows once every chunk has been reported.
     */
    @Override
    public SequelFileResult uploadSequelStandardPath(MultipartFile file, int chunk, int chunks, String fileName,
                                                     String storageType, String businessCode, String enterprisePath,
                                                     String key, int form, String downloadName, Integer forbidOverwrite,
                                                     Integer expireTime, boolean async) {
        // -1 is treated as "not supplied" for both chunk and chunks. Other negative values are not
        // rejected here.
        if (chunk == -1) {
            throw new StorageUploadException("chunk不能为空");
        }
        if (chunks == -1) {
            throw new StorageUploadException("chunks不能为空");
        }
        if (StringUtils.isEmpty(fileName)) {
            throw new StorageUploadException("文件名不能为空");
        }
        log.info("sequel name : {}, file size: {}", fileName, file.getSize());
        // The default key joins the file name, enterprise path, business code, chunk count,
        // storage type and environment key. For example, "a.mp4", "e1", "b1", 5 and "s1" give
        // "a.mp4-e1-b1-5-s1-" followed by the env key, so changing the chunk count starts a new
        // upload.
        if (StringUtils.isEmpty(key)) {
            key = fileName + "-" + enterprisePath + "-" + businessCode + "-" + chunks + "-" + storageType
                    + "-" + client.getGlobalConfig().getEnvKey();
        }
        // First, unlocked lookup. The common case, where the upload id already exists, avoids
        // taking the lock.
        SequelUploadCache cache = client.getCache().getCacheByKey(key);
        // 为空初始化分片上传
        if (cache == null) {
            String value = UUID.randomUUID().toString();
            // The random value identifies this holder, so the unLock in finally is called with the
            // same key and value.
            client.getCache().lock(key, value);
            try {
                // Checks again inside the lock, because another request may have initiated and
                // cached the upload between the first lookup and acquiring the lock.
                cache = client.getCache().getCacheByKey(key);
                if (cache == null) {
                    // 初始化分片
                    SequelFileResult initResult = initiateUploadSequel(chunks, fileName, businessCode, storageType,
                            enterprisePath, form, downloadName, forbidOverwrite, expireTime);
                    // An empty job id means initiation failed. It is thrown here, then caught
                    // below and rethrown with the same message after logging.
                    if (StringUtils.isEmpty(initResult.getJobId())) {
                        log.error("初始化分片上传失败");
                        throw new StorageUploadException("初始化分片上传失败");
                    }
                    String uploadId = initResult.getJobId();
                    client.getCache().putKey(key, uploadId);
                    cache = client.getCache().getCacheByKey(key);
                }
            } catch (Exception e) {
                log.error("初始化分片上传出现异常：{}", e.getMessage());
                throw new StorageUploadException("初始化分片上传失败");
            } finally {
                // Runs on success and on failure, so a failed initiation releases the lock for the
                // next chunk request.
                client.getCache().unLock(key, value);
            }
        }
        // 分片转为文件
        File storageFile = FileUtils.translateMultipartFileChunk(file, cache.getUploadId(), chunk);
        // The chunk is first written to a local file named from the upload id and chunk index,
        // then sent as one part.
        SequelFileResult sequelFileResult = doUploadSequelMultipart(storageFile, chunk, cache.getUploadId(), async);
        // With no job id there is nothing to merge, so the server's result is returned as it
        // stands.
        if (StringUtils.isEmpty(sequelFileResult.getJobId())) {
            log.error("分片上传失败，无");
            return sequelFileResult;
        }
        // 全部上传完成后
        if (sequelFileResult.getNoChunk().isEmpty() && sequelFileResult.getChunk().size() == chunks) {
            // The merge runs only when no chunk is missing and the confirmed count equals chunks.
            // When async is true, no merge call is made here.
            boolean isFail = true;
            if (!async) {
                try {
                    sequelFileResult = uploadSequelComplete(cache.getUploadId());
                } catch (Exception exception) {
                    log.error("合并分片上传失败，出现异常：{}", exception.getMessage());
                    isFail = false;
                }
            }
            if (isFail) {
                return sequelFileResult;
            }
            client.getCache().removeKey(key, async);
            sequelFileResult.setChunk(null);
        }
        return sequelFileResult;
    }

    /**
     * Builds a transfer request from the source url, target format, optional name, callback and
     * operations, and returns the submission result as a CustResult.
     */
    @Override
    public CustResult transcoding(String fileUrl, String transcoding, String fileName, String callback,
                                  List<OperationType> operationTypes) {
        StopWatch stopWatch = new StopWatch("文件转义");
        StorageTransferParams transferParams = new StorageTransferParams(transcoding, fileUrl, fileName, callback, operationTypes);
        ExchangeResult result = client.transferTo(transferParams, stopWatch);
        return result.toCustResult();
    }

    /**
     * Legacy upload into a bucket chosen by module id, with a fresh StopWatch.
     */
    @Override
    public CustResult oldUpload(File file, String storageType, Integer moduleId, String fileName, String path) {
        return doOldUpload(file, storageType, moduleId, fileName, path, null);
    }

    /**
     * Accepts an existing StopWatch so that oldTransferUpload can time the upload and the
     * transcoding under one watch. When it is null, a new one is created.
     */
    public CustResult doOldUpload(File file, String storageType, Integer moduleId, String fileName, String path, StopWatch stopWatch) {
        if (stopWatch == null) {
            stopWatch = new StopWatch("指定桶上传");
        }
        stopWatch.start("老文件存储");
        StorageUploadParams uploadParams = new StorageUploadParams(file, storageType, moduleId, fileName, path);
        stopWatch.end("老文件存储");
        ExchangeResult result = client.uploadFile(uploadParams, stopWatch);
        return result.toCustResult();
    }

    /**
     * Legacy version of upload-then-transcode. It passes no operation types, and the target format
     * is "mp4".
     */
    @Override
    public CustResult oldTransferUpload(File uploadFile, String storageType, Integer moduleId, String fileName, String path) {
        StopWatch stopWatch = new StopWatch("老转义上传");
        // 先将文件上传
        CustResult custResult = doOldUpload(uploadFile, storageType, moduleId, fileName, path, stopWatch);
        if (StringUtils.isEmpty(custResult.getOssUrl())) {
            throw new StorageUploadException("上传文件失败");
        }
        // 转义
        return transcoding(custResult.getOssUrl(), "mp4", null, null, null);
    }

    /**
     * Routes the legacy chunked call into uploadSequelStandardPath with a fixed business code and
     * enterprise path, a null key so that one is derived, form 0 and async false, so the last
     * chunk triggers a merge.
     */
    @Override
    public CustResult oldSequelUpload(MultipartFile uploadFile, int chunk, int chunks, String fileName, String storageType) {
        // 默认新逻辑的上传
        return uploadSequelStandardPath(uploadFile, chunk, chunks, fileName, storageType,
                BusinessBucketEnum.BASIC_PLATFORM.name(), "211", null, 0,
                null, null, null, false);
    }

    /**
     * Downloads the url to a local file, derives the name and path through the legacy path rules,
     * and uploads into the module-id bucket. platform, pic, isDate and callback are accepted but
     * not read here.
     */
    @Override
    public CustResult oldUploadByUrl(String url, String fileName, String platform, MultipartFile pic, String storageType,
                                     Integer moduleId, Boolean isDate, String callback, String customFilePath, String customFileName) {
        StopWatch stopWatch = new StopWatch("老的根据链接下载文件");
        // The url is non-empty in the normal case, so doDownloadFile uses the url form of the
        // params, and the empty bucket name is not read.
        File file = doDownloadFile(url, null, null, "", null);
        if (file == null) {
            throw new StorageUploadException("下载文件失败");
        }
        // A custom path or name overrides the values derived from the downloaded file's name.
        HandlePathName handlePathName = PathDistributor.handleOldPath(file.getName(), customFilePath, customFileName);
        StorageUploadParams uploadParams = new StorageUploadParams(file, storageType, moduleId, handlePathName.getName(), handlePathName.getPath());
        ExchangeResult result = client.uploadFile(uploadParams, stopWatch);
        return result.toCustResult();
    }

    /**
     * Reads the untyped map by fixed keys, converting each present value with toString. Absent
     * keys stay null.
     */
    @Override
    public File oldDownload(Map<String, Object> body) {
        Object oldAccessUrl = body.get("oldAccessUrl");
        Object oldStorageType = body.get("storageType");
        Object oldModuleId = body.get("moduleId");
        Object oldPath = body.get("path");
        String accessUrl = null;
        String storageType = null;
        Integer moduleId = null;
        String path = null;
        if (oldStorageType != null) {
            storageType = oldStorageType.toString();
        }
        if (oldModuleId != null) {
            // The value is parsed through its string form, so a non-numeric value throws
            // NumberFormatException.
            moduleId = new Integer(oldModuleId.toString());
        }
        if (oldPath != null) {
            path = oldPath.toString();
        }
        if (oldAccessUrl != null) {
            accessUrl = oldAccessUrl.toString();
        }
        // The module id is mapped to a bucket name. A non-empty accessUrl takes priority over the
        // bucket, type and path inside doDownloadFile.
        return doDownloadFile(accessUrl, storageType, path, ModuleEnum.getModuleName(moduleId), null);
    }

    /**
     * Chooses between two download forms: by full url when fileUrl is non-empty, otherwise by
     * bucket, storage type and path. storagePath, which may be null, is passed on in both forms.
     */
    private File doDownloadFile(String fileUrl, String storageType, String path, String bucketName, String storagePath) {
        StopWatch stopWatch = new StopWatch("文件下载");
        StorageDownloadParams downloadParams;
        // An empty or null url falls through to the bucket-and-path form.
        if (StringUtils.isNotEmpty(fileUrl)) {
            downloadParams = new StorageDownloadParams(fileUrl, storagePath);
        } else {
            downloadParams = new StorageDownloadParams(bucketName, storageType, path, storagePath);
        }
        DownloadExchangeResult exchangeResult = (DownloadExchangeResult) client.downloadFile(downloadParams, stopWatch);
        return exchangeResult.getFile();
    }

    /**
     * Copies the object at fileUrl to toPath in toStorageType. Within the same provider, for a
     * known bucket with no processing suffix, the server copies it directly. Otherwise the file is
     * downloaded locally and uploaded again.
     */
    @Override
    public CustResult copyFile(String fileUrl, String businessCode, String toPath, String toStorageType,
                               String fileName, String enterprisePath, boolean standard) {
        StopWatch stopWatch = new StopWatch("复制文件");
        if (StringUtils.isEmpty(fileUrl)) {
            throw new StorageUploadException("文件链接为空");
        }
        stopWatch.start("文件链接解析");
        FileUrlResolve resolve = FileUrlUtils.analysisFileUrl(fileUrl);
        stopWatch.end("文件链接解析");
        if (resolve == null) {
            log.error("文件链接{}解析失败", fileUrl);
            throw new StorageUploadException("文件链接解析失败");
        }
        // A caller-supplied toPath is used exactly as given. A target path is derived only when it
        // is empty.
        if (StringUtils.isEmpty(toPath)) {
            if (standard) {
                if (StringUtils.isEmpty(fileName)) {
                    // The generated name is the thread id, a dash, the current millis, and the
                    // source file type, for example "17-1000.png". This keeps names from colliding
                    // across threads.
                    fileName = Thread.currentThread().getId() + "-" + TimeThread.currentTimeMillis() + "." + resolve.getFileType();
                }
                toPath = PathDistributor.getStandardPath(businessCode, enterprisePath, null, fileName,
                        client.getGlobalConfig().getEnvironment());
            } else {
                // The non-standard path starts from the source object's path. Its business code
                // and file name are then swapped in.
                toPath = resolve.getOriginProcessPath();
                // String.replace substitutes every occurrence. For example, "a/b/x.png" with
                // source code "a" and new code "c" becomes "c/b/x.png", and any later "a" in the
                // path is replaced as well.
                if (StringUtils.isNotEmpty(businessCode) && StringUtils.isNotEmpty(resolve.getBusinessCode())) {
                    toPath = toPath.replace(resolve.getBusinessCode(), businessCode);
                } else if (StringUtils.isNotEmpty(businessCode)) {
                    toPath = businessCode + "/" + toPath;
                }
                // The swap applies only when both the source name and the new name exist.
                // Otherwise the original name is kept.
                if (StringUtils.isNotEmpty(resolve.getFileName()) && StringUtils.isNotEmpty(fileName)) {
                    toPath = toPath.replace(resolve.getFileName(), fileName);
                }
            }
        }
        // The direct copy needs three things: an empty processing suffix, a bucket known to
        // AwsBucketEnum or BucketEnum, and a source storage type equal to toStorageType.
        // resolve.getStorageType() must be non-null for this comparison.
        ExchangeResult result = null;
        // 已知桶,相同云厂商，且没有文件处理
        if (StringUtils.isEmpty(resolve.getFileProcess()) && (AwsBucketEnum.containBucketName(resolve.getBucketName())
                || BucketEnum.existsBucket(resolve.getBucketName()))
                && resolve.getStorageType().equals(toStorageType)) {
            // Carries both the source location and the target, so the server can copy without the
            // bytes passing through this process.
            UploadParams uploadParams = new StorageFileCopyParams(fileUrl, resolve.getBucketName(), resolve.getPath(),
                    resolve.getStorageType(), businessCode, toPath, toStorageType);
            result = client.copyFile(uploadParams, stopWatch);
        } else {
            // 跨桶，跨云厂商，有文件处理
            String storagePath = PathDistributor.createDownloadTempDirFile(toPath);
            // Downloads into a temp location derived from toPath. The empty bucket name is not
            // used, because fileUrl is non-empty at this point.
            File file = doDownloadFile(fileUrl, null, null, "", storagePath);
            if (file == null) {
                throw new StorageUploadException("下载失败");
            }
            // The uploaded name is taken from the downloaded file, while toPath controls where it
            // lands.
            StorageUploadParams uploadParams = new StorageUploadParams(file, file.getName(), toStorageType, businessCode, toPath);
            result = client.uploadFile(uploadParams, stopWatch);
        }
        return result.toCustResult();
    }

    /**
     * Updates stored metadata (download name, form, cache status, overwrite flag, expiry) for an
     * existing url. An empty url is rejected before any client call.
     */
    @Override
    public CustResult fileMetaData(String fileUrl, String downloadName, Integer form, Integer cacheStatus,
                                   Integer forbidOverwrite, Integer expireTime) {
        StopWatch stopWatch = new StopWatch("文件元数据");
        if (StringUtils.isEmpty(fileUrl)) {
            throw new StorageUploadException("文件链接为空");
        }
        StorageMetaParams metaParams = new StorageMetaParams(fileUrl, downloadName, form, cacheStatus, forbidOverwrite, expireTime);
        ExchangeResult exchangeResult = client.updateMeta(metaParams, stopWatch);
        return exchangeResult.toCustResult();
    }

    /**
     * Resolves the urls one at a time, in order. The first result without an oss url aborts the
     * whole batch, so no partial list is returned.
     */
    @Override
    public List<String> getBatchExpireUrl(List<String> urlList, int time, int timeUnit) {
        List<String> result = new ArrayList<>();
        // A null urlList throws NullPointerException here, and an empty list returns an empty
        // result.
        for (String url : urlList) {
            CustResult custResult = getExpireUrl(url, time, timeUnit);
            if (StringUtils.isEmpty(custResult.getOssUrl())) {
                log.error("获取过期链接失败，出现异常：{}", custResult.getOssUrl());
                throw new StorageUploadException("获取过期链接失败");
            }
            result.add(custResult.getAccessUrl());
        }
        return result;
    }

    /**
     * time and timeUnit are passed unchanged in the params. Their meaning is defined by the
     * exchange layer.
     */
    @Override
    public CustResult getExpireUrl(String url, int time, int timeUnit) {
        StopWatch stopWatch = new StopWatch("文件过期链接");
        StorageFileTimeParams fileTimeParams = new StorageFileTimeParams(url, time, timeUnit);
        ExchangeResult result = client.getExpireUrl(fileTimeParams, stopWatch);
        return result.toCustResult();
    }

    /**
     * Same request as getExpireUrl, but it addresses the object by storage type, path and a bucket
     * name mapped from the module id.
     */
    @Override
    public CustResult getOldExpireUrl(String storageType, Integer moduleId, String path, int time, int timeUnit) {
        StopWatch stopWatch = new StopWatch("老文件过期链接");
        StorageFileTimeParams fileTimeParams = new StorageFileTimeParams(storageType, path,
                AwsBucketEnum.getModuleName(moduleId), time, timeUnit);
        ExchangeResult result = client.getExpireUrl(fileTimeParams, stopWatch);
        return result.toCustResult();
    }

    /**
     * Deletes by module and path. It shares client.deletePath with deleteFile, and the params
     * carry only one of the two addressing forms.
     */
    @Override
    public FileState deleteOldPath(String path, String module, String storageType) {
        StorageFileUrlParams fileUrlParams = new StorageFileUrlParams(module, path, storageType);
        StopWatch stopWatch = new StopWatch("老删除接口");
        ExchangeResult result = client.deletePath(fileUrlParams, stopWatch);
        return result.toFileState();
    }

    /**
     * Deletes by full url instead of by module and path.
     */
    @Override
    public FileState deleteFile(String fileUrl) {
        StorageFileUrlParams fileUrlParams = new StorageFileUrlParams(fileUrl);
        StopWatch stopWatch = new StopWatch("文件链接删除接口");
        ExchangeResult result = client.deletePath(fileUrlParams, stopWatch);
        return result.toFileState();
    }

    /**
     * Replaces the backend for all later calls. Calls already running keep whichever reference
     * they read.
     */
    @Override
    public void setClient(ExchangeClient client) {
        this.client = client;
    }

    /**
     * Sends an empty UploadParams, so the request carries no specific upload id. Which uploads are
     * aborted is decided entirely by the exchange layer.
     */
    @Override
    public FileState clearSequelUploadId() {
        StopWatch stopWatch = new StopWatch("清除文件分片id");
        UploadParams clearIdParams = new UploadParams();
        // 清除分片上传的uploadId
        ExchangeResult result = client.abortSequelUpload(clearIdParams, stopWatch);
        return result.toFileState();
    }

    /**
     * Stores the multipart locally first, then asks the server to overwrite the object at url with
     * that file.
     */
    @Override
    public CustResult coverFile(MultipartFile file, String url) {
        StopWatch stopWatch = new StopWatch("覆盖文件");
        stopWatch.start("文件暂存");
        File storageFile = FileUtils.translateCoverMultipartToFile(file);
        stopWatch.end("文件暂存");
        StorageCoverParams storageCoverParams = new StorageCoverParams(url, storageFile);
        ExchangeResult result = client.coverFile(storageCoverParams, stopWatch);
        return result.toCustResult();
    }

    /**
     * Extracts every zip entry to its own temp directory, then uploads each extracted file with
     * the same settings and collects one url set per file. The shared fields of the batch result
     * come from the last uploaded file.
     */
    @Override
    public BatchFileResult uploadZipBatchFile(MultipartFile file, String platform, String storageType,
                                              String businessCode, String enterprisePath, String callBack,
                                              boolean uniqueName, String fileType, String filePath, int form,
                                              String downloadName, Integer forbidOverwrite, Integer expireTime) {
        StopWatch stopWatch = new StopWatch("压缩上传");
        stopWatch.start("解压文件");
        List<File> fileList = new ArrayList<>();
        // Any failure during extraction, including the escape check below, is caught and rethrown
        // as one "文件解析失败" exception, and files already extracted are not uploaded.
        try (ZipInputStream zipInputStream = new ZipInputStream(file.getInputStream())) {
            ZipEntry zipEntry = null;
            // Each entry gets its own temp directory under createZipTempDirFile(true), so two
            // entries with the same base name never overwrite one another on disk.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                Path tempDir = Files.createTempDirectory(Paths.get(PathDistributor.createZipTempDirFile(true)), "entry").normalize();
                // normalize() collapses ".." segments before the prefix check, so an entry such as
                // "../x" ends up outside tempDir and fails startsWith.
                Path targetPath = tempDir.resolve(zipEntry.getName()).normalize();
                // 拒绝解压到临时目录之外的条目
                if (!targetPath.startsWith(tempDir)) {
                    throw new StorageUploadException("文件解析失败");
                }
                // Entries with nested names like "dir/a.txt" need their parent directories created
                // before the channel is opened.
                Files.createDirectories(targetPath.getParent());
                try (FileChannel targetChannel = FileChannel.open(targetPath, StandardOpenOption.CREATE, StandardOpenOption.WRITE)) {
                    // getSize() returns -1 when the zip header does not record a size. Only a
                    // positive size uses the positioned transfer; other entries are copied by
                    // reading until the stream ends.
                    long size = zipEntry.getSize();
                    if (size > 0) {
                        ReadableByteChannel sourceChannel = Channels.newChannel(zipInputStream);
                        long transferred = 0;
                        while (transferred < size) {
                            // transferFrom writes at the absolute position transferred, and the
                            // loop repeats because a single call may move fewer bytes than
                            // requested.
                            long bytesTransferred = targetChannel.transferFrom(sourceChannel, transferred, size - transferred);
                            transferred += bytesTransferred;
                        }
                    } else {
                        // Fallback for entries of unknown or zero size. It reads until the entry's
                        // stream returns -1.
                        ByteBuffer buffer = ByteBuffer.allocate(8192);
                        int bytesRead;
                        while ((bytesRead = zipInputStream.read(buffer.array())) != -1) {
                            // read fills the array directly without moving the buffer's position,
                            // so position stays 0. Setting limit to bytesRead makes write send
                            // exactly the bytes just read.
                            buffer.limit(bytesRead);
                            targetChannel.write(buffer);
                            buffer.clear();
                        }
                    }
                }
                // Closing the entry moves the zip stream to the next entry header. The extracted
                // file is recorded only after it has been written completely.
                zipInputStream.closeEntry();
                fileList.add(targetPath.toFile());
            }
        } catch (Exception e) {
            throw new StorageUploadException("文件解析失败");
        }
        stopWatch.end("解压文件");
        stopWatch.start("文件上传");
        BatchFileResult batchFileResult = new BatchFileResult();
        List<BatchFileResult.UploadUrl> uploadUrlList = new ArrayList<>();
        // Uploads run one after another. A failing client call stops the loop, and the urls
        // collected so far are not returned.
        for (File oneFile : fileList) {
            // 获取文件类型
            String entryType = StringUtils.isEmpty(fileType) ? FileUtils.getUploadFileType(oneFile, null, null) : fileType;
            // 获取文件名，按需生成唯一名字
            String fileName = FileUtils.getTrueName(null, oneFile, uniqueName, entryType, businessCode);
            // Every file goes to the same storage type, business code, enterprise path and
            // filePath. Only the name differs, and no video token is requested.
            StorageUploadParams uploadParams = new StorageUploadParams(oneFile, fileName, storageType, businessCode,
                    enterprisePath, filePath, form, downloadName, forbidOverwrite, expireTime, null);
            ExchangeResult result = client.uploadFile(uploadParams, stopWatch);
            CustResult custResult = result.toCustResult();
            BatchFileResult.UploadUrl url = new BatchFileResult.UploadUrl(custResult.getOssUrl(),
                    custResult.getAccessUrl(), custResult.getAccessIntranetUrl(), custResult.getUrl());
            uploadUrlList.add(url);
            // These three setters run on every iteration, so only the last file's values remain.
            // With an empty zip they stay unset.
            batchFileResult.setStorageType(custResult.getStorageType());
            batchFileResult.setModuleName(custResult.getModuleName());
            batchFileResult.setPath(custResult.getPath());
        }
        batchFileResult.setUploadUrlList(uploadUrlList);
        stopWatch.end("文件上传");
        return batchFileResult;
    }

    /**
     * Requests temporary upload credentials for the business code and storage type and maps them
     * to a StorageUploadAccess.
     */
    @Override
    public StorageUploadAccess getTemporaryUploadKey(String businessCode, String storageType) {
        StopWatch stopWatch = new StopWatch("获取临时上传key");
        UploadParams uploadParams = new StorageTemporaryKeyParams(storageType, businessCode);
        ExchangeResult result = client.temporaryUploadKey(uploadParams, stopWatch);
        return result.toStsUploadAccess();
    }

    /**
     * Queries a video-on-demand job by jobId and maps the result to a CustResult.
     */
    @Override
    public CustResult getVideoState(String jobId) {
        StopWatch stopWatch = new StopWatch("获取视频点播的状态");
        UploadParams uploadParams = new StorageVideoParams(jobId);
        ExchangeResult result = client.getVideoState(uploadParams, stopWatch);
        return result.toCustResult();
    }

    /**
     * Handles each url in turn. Each url is URL-decoded, looked up, and its source, target and
     * translate paths are collected in input order.
     */
    @Override
    public List<TranslateFilePathResult> getBatchTranslateUrl(List<String> urlList) {
        List<TranslateFilePathResult> resultList = new ArrayList<>();
        for (String url : urlList) {
            StopWatch stopWatch = new StopWatch("获取转换文件路径");
            try {
                // Decoding turns "%2F" into "/" and "+" into a space before the lookup. The
                // charset name is a constant that Java always supports, so the catch branch is not
                // reached in practice.
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new StorageSyncException("传入的标志编码出错");
            }
            // The zero time and unit fill the required fields of the params. Only the url matters
            // for this lookup.
            StorageFileTimeParams fileTimeParams = new StorageFileTimeParams(url, 0, 0);
            ExchangeResult exchangeResult = client.getTranslateUrl(fileTimeParams, stopWatch);
            // The cast assumes that getTranslateUrl returns this subtype. Any other subtype throws
            // ClassCastException and ends the batch.
            TranslateFileExchangeResult result = (TranslateFileExchangeResult) exchangeResult;
            resultList.add(new TranslateFilePathResult(result.getSourcePath(), result.getTargetPath(),
                    result.getTranslatePath()));
        }
        return resultList;
    }
}
