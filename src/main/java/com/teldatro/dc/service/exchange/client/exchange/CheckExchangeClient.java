/*
 * Validates and completes the parameters of storage requests before they run, and records upload
 * details or submits transcoding jobs after they finish. Each before-hook casts the generic
 * UploadParams to the subtype its operation uses. It then throws on missing or invalid input, or
 * writes derived fields such as bucket, path and storage type back into that same object, and
 * returns null. Fields are often taken from a parsed file URL that fileUrlResolve accepts only for
 * a recognised bucket. The channel built in the constructor supplies global config, content and
 * extension checks, the video category and the transcoding producer. The upload after-hooks fill a
 * trace_upload record kept in the current RequestContext.
 */
package com.teldatro.dc.service.exchange.client.exchange;

import com.teldatro.dc.context.RequestContext;
import com.teldatro.dc.service.exchange.channel.entity.GlobalDcConfig;
import com.teldatro.dc.service.exchange.channel.upper.CheckChannel;
import com.teldatro.dc.service.exchange.channel.upper.CheckExchangeChannel;
import com.teldatro.dc.service.file.FileUrlUtils;
import com.teldatro.dc.service.file.FileUtils;
import com.teldatro.dc.service.file.PathDistributor;
import com.teldatro.dc.storage.broker.entity.OssUploadSourceRecordKafka;
import com.teldatro.dc.storage.broker.model.constant.StorageBucketConstant;
import com.teldatro.dc.storage.broker.model.constant.StorageUploadConstant;
import com.teldatro.dc.storage.broker.model.dto.FileUrlResolve;
import com.teldatro.dc.storage.broker.model.dto.RotateTransfer;
import com.teldatro.dc.storage.broker.model.dto.WaterMarkTransfer;
import com.teldatro.dc.storage.broker.model.enums.AliyunTransferPosEnum;
import com.teldatro.dc.storage.broker.model.enums.AwsBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.BlockServiceEnum;
import com.teldatro.dc.storage.broker.model.enums.BucketEnum;
import com.teldatro.dc.storage.broker.model.enums.BusinessBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.CheckFileErrorEnum;
import com.teldatro.dc.storage.broker.model.enums.ExpireTagEnum;
import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.storage.broker.model.enums.TransStateEnum;
import com.teldatro.dc.storage.broker.model.enums.TransferOperationEnum;
import com.teldatro.dc.storage.broker.model.exception.ExchangeClientException;
import com.teldatro.dc.storage.broker.model.exception.StorageClientException;
import com.teldatro.dc.storage.broker.model.query.OperationType;
import com.teldatro.dc.storage.broker.result.ChunkExchangeResult;
import com.teldatro.dc.storage.broker.result.ExchangeResult;
import com.teldatro.dc.storage.broker.result.TransMpsExchangeResult;
import com.teldatro.dc.storage.broker.result.UploadExchangeResult;
import com.teldatro.dc.storage.broker.upload.StorageCoverParams;
import com.teldatro.dc.storage.broker.upload.StorageDownloadParams;
import com.teldatro.dc.storage.broker.upload.StorageFileCopyParams;
import com.teldatro.dc.storage.broker.upload.StorageFileTimeParams;
import com.teldatro.dc.storage.broker.upload.StorageFileUrlParams;
import com.teldatro.dc.storage.broker.upload.StorageMetaParams;
import com.teldatro.dc.storage.broker.upload.StorageSequelParams;
import com.teldatro.dc.storage.broker.upload.StorageTransferParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadParams;
import com.teldatro.dc.storage.broker.upload.StorageUploadVideoParams;
import com.teldatro.dc.storage.broker.upload.UploadChannelConfig;
import com.teldatro.dc.storage.broker.upload.UploadConfig;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.io.input.CloseShieldInputStream;
import org.apache.commons.io.input.TeeInputStream;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 校验客户端
 */
public class CheckExchangeClient extends AbstractExchangeClient {

    private static final Logger log = LoggerFactory.getLogger(CheckExchangeClient.class);

    /**
     * 存储上传通道
     */
    private CheckChannel channel;


    /**
     * Builds the channel from the CHECK_FILE block service's layer, service and block codes, and
     * gives it the same exchange client the superclass receives.
     */
    public CheckExchangeClient(ExchangeClient exchangeClient) {
        super(exchangeClient, "check data");
        this.channel = new CheckExchangeChannel(BlockServiceEnum.CHECK_FILE.getLayer().getCode(), BlockServiceEnum.CHECK_FILE.getServiceCode(), BlockServiceEnum.CHECK_FILE.getBlockCode(), BlockServiceEnum.CHECK_FILE.getBlockCode(), exchangeClient);
    }

    /**
     * 文件上传前置处理
     *
     * @param uploadParams 校验上传文件信息
     * @return 交换结果
     */
    @Override
    public UploadExchangeResult doBeforeUploadProcess(UploadParams uploadParams) {
        // The cast assumes the caller passes StorageUploadParams; any other subtype fails here
        // with a ClassCastException.
        StorageUploadParams params = (StorageUploadParams) uploadParams;
        // Either a File or an InputStream is enough; only a request with neither is rejected
        // before the shared checks.
        if (params.getFile() == null && params.getInputStream() == null) {
            throw new ExchangeClientException("文件不能为空");
        }
        // uploadCheck may replace the input stream and fills file type, bucket, path and other
        // fields that the upload step reads afterwards.
        uploadCheck(params);
        return null;
    }

    /**
     * 文件视频转码前置处理
     *
     * @param uploadParams 校验点播参数
     * @return 返回交换结果
     */
    @Override
    public ExchangeResult doBeforeVideoOnDemand(UploadParams uploadParams) {
        StorageUploadVideoParams videoParams = (StorageUploadVideoParams) uploadParams;
        if (StringUtils.isEmpty(videoParams.getFileName())) {
            throw new ExchangeClientException("指定文件名称");
        }
        // The category comes from the channel for the current environment and is written onto the
        // params for the on-demand upload; without one the request is refused.
        Long cateId = channel.getVideoCateByEnvironment();
        if (cateId == null) {
            log.error("{}:无类别id", videoParams.getFileName());
            throw new ExchangeClientException("无类别id");
        }
        videoParams.setCateId(cateId);
        return null;
    }

    /**
     * 文件上传后续处理
     *
     * @param result 上传返回结果
     * @return 交换结果
     */
    @Override
    public UploadExchangeResult doAfterUploadProcess(ExchangeResult result, UploadParams params) {
        UploadExchangeResult exchangeResult = (UploadExchangeResult) result;
        StorageUploadParams uploadParams = (StorageUploadParams) params;
        // Fails only when the result reports that a URL exists but carries no OSS URL; an empty
        // URL with isUrlExists false passes through.
        if (StringUtils.isEmpty(exchangeResult.getOssUrl()) && result.isUrlExists()) {
            log.error("{}:文件上传失败,文件url没有生成,上传结果为：{}", name, exchangeResult);
            throw new ExchangeClientException("文件上传失败");
        }
        // The trace record is expected to have been put into the request context under
        // "trace_upload" earlier in the request; this copies in the business code, enterprise
        // path, bucket chosen by uploadCheck, size and final URL.
        OssUploadSourceRecordKafka recordKafka = RequestContext.getCurrentContext().getValue("trace_upload", OssUploadSourceRecordKafka.class);
        recordKafka.setBusinessCode(uploadParams.getBusinessCode());
        recordKafka.setEnterprise(uploadParams.getEnterprisePath());
        recordKafka.setBucketName(uploadParams.getBucketName());
        recordKafka.setFileSize(uploadParams.getFileSize());
        recordKafka.setOssUrl(exchangeResult.getOssUrl());
        return exchangeResult;
    }

    /**
     * 初始化文件上传信息前置
     *
     * @param uploadParams 前置参数
     * @return 交换结果
     */
    @Override
    public UploadExchangeResult doBeforeInitSequelProcess(UploadParams uploadParams) {
        StorageUploadParams params = (StorageUploadParams) uploadParams;
        // A chunk count of -1 means none was given.
        if (params.getChunkSize() == -1) {
            throw new ExchangeClientException("指定片数");
        }
        uploadCheck(params);
        return null;
    }

    /**
     * 分片上传前置
     *
     * @param uploadParams 分片上传前置
     * @return 交换结果
     */
    @Override
    public UploadExchangeResult doBeforeMultipartSequelProcess(UploadParams uploadParams) {
        // Each chunk upload needs the upload id from the init step, a chunk index other than -1
        // and a File; stream-only chunks are not accepted.
        StorageSequelParams params = (StorageSequelParams) uploadParams;
        if (StringUtils.isEmpty(params.getUploadId())) {
            throw new ExchangeClientException("无上传id");
        }
        if (params.getChunk() == -1) {
            throw new ExchangeClientException("指定片数");
        }
        if (params.getFile() == null) {
            throw new ExchangeClientException("无上传文件");
        }
        // The size is recomputed from the file length, overriding any value the caller supplied,
        // so a zero-length chunk is caught just below.
        params.setFileSize(params.getFile().length());
        if (params.getFileSize() < 1) {
            log.error("{}:分片文件大小{}不能为0", name, params.getUploadId());
            throw new ExchangeClientException("上传文件大小不能为空");
        }
        return null;
    }

    /**
     * 分片上传完成前置
     *
     * @param uploadParams 合并上传前置
     * @return 交换结果
     */
    @Override
    public UploadExchangeResult doBeforeCompleteSequelProcess(UploadParams uploadParams) {
        // Completion only needs the upload id; the chunks themselves were checked when each was
        // uploaded.
        StorageSequelParams params = (StorageSequelParams) uploadParams;
        if (StringUtils.isEmpty(params.getUploadId())) {
            throw new ExchangeClientException("无上传id");
        }
        return null;
    }

    /**
     * 分片完成上传后置
     *
     * @param result       分片结果
     * @param uploadParams 前置上传参数
     * @return 交换结果
     */
    @Override
    public ExchangeResult doAfterCompleteSequelProcess(ExchangeResult result, UploadParams uploadParams) {
        ChunkExchangeResult exchangeResult = (ChunkExchangeResult) result;
        StorageSequelParams params = (StorageSequelParams) uploadParams;
        // Same trace record as the single-file path, but the enterprise path is not set here.
        OssUploadSourceRecordKafka recordKafka = RequestContext.getCurrentContext().getValue("trace_upload", OssUploadSourceRecordKafka.class);
        recordKafka.setBusinessCode(params.getBusinessCode());
        recordKafka.setBucketName(params.getBucketName());
        recordKafka.setFileSize(params.getFileSize());
        recordKafka.setOssUrl(exchangeResult.getOssUrl());
        return result;
    }

    /**
     * 转义视频前置
     *
     * @param uploadParams 转义视频检测
     * @return 流程交换结果
     */
    @Override
    public ExchangeResult doBeforeTransferTo(UploadParams uploadParams) {
        StorageTransferParams uploadParam = (StorageTransferParams) uploadParams;

        //验证文件链接
        if (StringUtils.isEmpty(uploadParam.getFileUrl())) {
            throw new StorageClientException("文件的链接不能为空");
        }
        // Null means either the URL could not be parsed or its bucket is not recognised; both end
        // the request.
        FileUrlResolve resolve = fileUrlResolve(uploadParam.getFileUrl());
        if (resolve == null) {
            throw new StorageClientException("文件链接解析失败");
        }
        // Transcoding target defaults to "mp4" and is checked against TRANS_FILE in lower case
        // below, so "MP4" is accepted.
        if (StringUtils.isEmpty(uploadParam.getTranscoding())) {
            uploadParam.setTranscoding("mp4");
        }
        // Source storage type, path and bucket are overwritten with the values parsed from the
        // URL.
        uploadParam.setStorageType(resolve.getStorageType());
        uploadParam.setPath(resolve.getPath());
        uploadParam.setBucketName(resolve.getBucketName());
        String outputPath;
        // Without a new name, the resolved file type in the path is swapped for the target format,
        // e.g. "a/b/video.mov" with type "mov" and target "mp4" gives "a/b/video.mp4", and the
        // original file name is kept; with a name such as "out.mp4", "a/b/video.mov" becomes
        // "a/b/out.mp4".
        if (StringUtils.isEmpty(uploadParam.getFileName())) {
            outputPath = uploadParam.getPath().replace(resolve.getFileType(), uploadParam.getTranscoding());
            uploadParam.setFileName(resolve.getFileName());
        } else {
            outputPath = uploadParam.getPath().replace(resolve.getFileName(), uploadParam.getFileName());
        }
        uploadParam.setOutputPath(outputPath);
        // The new URL is the original URL with the source path replaced by the output path, so it
        // points at the transcoded object in the same bucket.
        uploadParam.setNewFileUrl(uploadParam.getFileUrl().replace(uploadParam.getPath(), uploadParam.getOutputPath()));
        if (!StorageUploadConstant.TRANS_FILE.contains(uploadParam.getTranscoding().toLowerCase())) {
            throw new ExchangeClientException("无法转义为该类型");
        }
        // With no operations nothing else is validated and no job id is assigned.
        if (uploadParam.getOperationTypes() == null || uploadParam.getOperationTypes().isEmpty()) {
            //无转义操作
            return null;
        }
        //有转义操作
        for (OperationType operationType : uploadParam.getOperationTypes()) {
            // Every listed operation must map to a known TransferOperationEnum type, even those
            // not validated further below.
            TransferOperationEnum transferOperationEnum = TransferOperationEnum.getByType(operationType.getType());
            if (transferOperationEnum == null) {
                log.error("{}:当前的转义操作无法识别：{}", name, operationType);
                throw new ExchangeClientException("无法识别该转义操作");
            }
            // Rotation is validated only when the type code is ROTATE and the object really is a
            // RotateTransfer; other combinations pass without checks.
            if (transferOperationEnum.getType().equals(TransferOperationEnum.ROTATE.getType()) && (Object) operationType instanceof RotateTransfer) {
                //任务选择了旋转
                RotateTransfer rotateTransfer = (RotateTransfer) (Object) operationType;
                Integer rotate = rotateTransfer.getRotateAngle();
                // Only the four right angles are allowed, e.g. 90 passes and 45 is rejected.
                if (rotate != 0 && rotate != 90 && rotate != 180 && rotate != 270) {
                    throw new ExchangeClientException("旋转角度只能为0,90,180,270");
                }
                continue;
            }
            if (transferOperationEnum.getType().equals(TransferOperationEnum.WATERMARK.getType()) && (Object) operationType instanceof WaterMarkTransfer) {
                //任务选择水印
                WaterMarkTransfer waterMarkTransfer = (WaterMarkTransfer) (Object) operationType;
                if (StringUtils.isEmpty(waterMarkTransfer.getWaterMarkImage())) {
                    log.error("{}:指定水印图片", name);
                    throw new ExchangeClientException("无指定水印图片");
                }
                // Any of bucket, location or object left empty is filled from parsing the
                // watermark image URL; fields the caller set are kept. This parse uses
                // FileUrlUtils directly, so the watermark bucket need not be a recognised one.
                if (StringUtils.isEmpty(waterMarkTransfer.getBucket()) || StringUtils.isEmpty(waterMarkTransfer.getLocation()) || StringUtils.isEmpty(waterMarkTransfer.getObject())) {
                    FileUrlResolve waterMarkImageResolve = FileUrlUtils.analysisFileUrl(waterMarkTransfer.getWaterMarkImage());
                    if (waterMarkImageResolve == null) {
                        log.error("{}:水印图片{}解析失败", name, waterMarkTransfer.getWaterMarkImage());
                        throw new ExchangeClientException("水印图片解析失败");
                    }
                    if (StringUtils.isEmpty(waterMarkTransfer.getBucket()) && StringUtils.isNotEmpty(waterMarkImageResolve.getBucketName())) {
                        waterMarkTransfer.setBucket(waterMarkImageResolve.getBucketName());
                    }
                    if (StringUtils.isEmpty(waterMarkTransfer.getLocation()) && StringUtils.isNotEmpty(waterMarkImageResolve.getLocation())) {
                        waterMarkTransfer.setLocation(waterMarkImageResolve.getLocation());
                    }
                    if (StringUtils.isEmpty(waterMarkTransfer.getObject()) && StringUtils.isNotEmpty(waterMarkImageResolve.getPath())) {
                        waterMarkTransfer.setObject(waterMarkImageResolve.getPath());
                    }
                }
                // Position defaults to "TopRight" before being validated against
                // AliyunTransferPosEnum.
                if (StringUtils.isEmpty(waterMarkTransfer.getPos())) {
                    waterMarkTransfer.setPos("TopRight");
                }
                final boolean valid = AliyunTransferPosEnum.isValid(waterMarkTransfer.getPos());
                if (!valid) {
                    throw new ExchangeClientException("请指定正确的水印图片位置");
                }
                // All four of dx, dy, width and height are required, and each must then lie in
                // 8..4096 inclusive: 8 and 4096 pass, 7 and 4097 are rejected.
                if (waterMarkTransfer.getDx() == null || waterMarkTransfer.getDy() == null || waterMarkTransfer.getWidth() == null || waterMarkTransfer.getHeight() == null) {
                    throw new ExchangeClientException("请指定水印图片的大小");
                }
                if (waterMarkTransfer.getDx() < 8 || waterMarkTransfer.getDx() > 4096) {
                    log.error("{}:水印图片水平偏移量超出范围 ： {}", name, waterMarkTransfer.getDx());
                    throw new ExchangeClientException("水印图片水平偏移量超出范围");
                }
                if (waterMarkTransfer.getDy() < 8 || waterMarkTransfer.getDy() > 4096) {
                    log.error("{}:水印图片垂直偏移量超出范围 : {}", name, waterMarkTransfer.getDy());
                    throw new ExchangeClientException("水印图片垂直偏移量超出范围");
                }
                if (waterMarkTransfer.getWidth() < 8 || waterMarkTransfer.getWidth() > 4096) {
                    log.error("{}:水印图片宽超出范围 : {}", name, waterMarkTransfer.getWidth());
                    throw new ExchangeClientException("水印图片宽超出范围");
                }
                if (waterMarkTransfer.getHeight() < 8 || waterMarkTransfer.getHeight() > 4096) {
                    log.error("{}:水印图片高超出范围 : {}", name, waterMarkTransfer.getHeight());
                    throw new ExchangeClientException("水印图片高超出范围");
                }
            }
        }

        // When the channel cannot produce transcoding jobs, no job id is assigned and the status
        // is not tracked.
        if (!channel.producerEnable()) {
            //不支持任务转义状态的登记
            return null;
        }
        // A job id supplied by the caller is kept as is and the producer flag is left untouched.
        if (StringUtils.isNotEmpty(uploadParam.getJobId())) {
            //已经存在转义任务
            return null;
        }
        // A fresh random UUID becomes the job id, and the producer flag tells doAfterTransferTo's
        // submission that this job is tracked.
        if (!uploadParam.getOperationTypes().isEmpty()) {
            //无操作转义不需要存转义状态
            uploadParam.setJobId(UUID.randomUUID().toString());
            uploadParam.setProducer(channel.producerEnable());
        }
        return null;
    }

    /**
     * 转义视频后置
     *
     * @param result 转义结果
     * @return 转义后结果
     */
    @Override
    public ExchangeResult doAfterTransferTo(ExchangeResult result, UploadParams uploadParams) {
        // Results pass through untouched unless the channel can produce jobs and the result is a
        // TransMpsExchangeResult.
        if (!channel.producerEnable() || !(result instanceof TransMpsExchangeResult)) {
            //不支持转义状态的生成
            return result;
        }
        TransMpsExchangeResult transMpsExchangeResult = (TransMpsExchangeResult) result;
        // Only a result in the Producer state is submitted, using the same params that carry the
        // job id set before; success moves it to Submitted, failure throws, and other states are
        // returned unchanged.
        if (TransStateEnum.Producer.getCode().equals(transMpsExchangeResult.getTransState())) {
            //确实存在转义操作，提交转义任务
            boolean producerResult = channel.processProducer(uploadParams);
            if (producerResult) {
                transMpsExchangeResult.setTransState(TransStateEnum.Submitted.getCode());
                return transMpsExchangeResult;
            } else {
                throw new ExchangeClientException("进入转义通道失败");
            }
        }
        return result;
    }

    /**
     * 删除文件前置处理
     *
     * @param uploadParams 删除文件前置
     * @return 交换结果
     */
    @Override
    public ExchangeResult doBeforeDeletePath(UploadParams uploadParams) {
        StorageFileUrlParams fileUrlParams = (StorageFileUrlParams) uploadParams;
        // Two ways to name the target: a file URL, which is parsed and overwrites bucket, path and
        // storage type, or all three given directly.
        if (StringUtils.isEmpty(fileUrlParams.getFileUrl())) {
            if (StringUtils.isEmpty(fileUrlParams.getBucketName()) || StringUtils.isEmpty(fileUrlParams.getPath()) || StringUtils.isEmpty(fileUrlParams.getStorageType())) {
                log.error("{}:信息不全，无法删除, bucketName:{}, path:{}, storageType:{}", name, fileUrlParams.getBucketName(), fileUrlParams.getPath(), fileUrlParams.getStorageType());
                throw new ExchangeClientException("信息不全，无法删除");
            }
        } else {
            FileUrlResolve resolve = fileUrlResolve(fileUrlParams.getFileUrl());
            if (resolve == null) {
                throw new StorageClientException("文件链接解析失败");
            }
            fileUrlParams.setPath(resolve.getPath());
            fileUrlParams.setBucketName(resolve.getBucketName());
            fileUrlParams.setStorageType(resolve.getStorageType());
        }
        return null;
    }

    /**
     * 文件下载前置处理
     *
     * @param uploadParams 文件下载前置
     * @return 交换结果
     */
    @Override
    public ExchangeResult doBeforeDownloadFile(UploadParams uploadParams) {
        StorageDownloadParams downloadParams = (StorageDownloadParams) uploadParams;
        // Download way 1 is set when bucket, path and storage type are known, whether given
        // directly or parsed from the URL. Otherwise the way is left unset and the link is
        // downloaded directly.
        if (StringUtils.isEmpty(downloadParams.getFileUrl())) {
            if (StringUtils.isEmpty(downloadParams.getBucketName()) || StringUtils.isEmpty(downloadParams.getPath()) || StringUtils.isEmpty(downloadParams.getStorageType())) {
                log.error("{}:信息不全，无法下载, bucketName:{}, path:{}, storageType:{}", name, downloadParams.getBucketName(), downloadParams.getPath(), downloadParams.getStorageType());
                throw new ExchangeClientException("信息不全，无法下载");
            }
            downloadParams.setDownloadWay(1);
        } else {
            FileUrlResolve resolve = fileUrlResolve(downloadParams.getFileUrl());
            // A URL falls back to direct download if it cannot be resolved, carries a file-process
            // style, or names a bucket that neither AwsBucketEnum nor BucketEnum knows.
            if (resolve == null || StringUtils.isNotEmpty(resolve.getFileProcess()) || !(AwsBucketEnum.containBucketName(resolve.getBucketName()) || BucketEnum.existsBucket(resolve.getBucketName()))) {
                log.info("{}:文件下载链接{}使用直接下载方式", name, downloadParams.getFileUrl());
            } else {
                downloadParams.setBucketName(resolve.getBucketName());
                downloadParams.setPath(resolve.getPath());
                downloadParams.setStorageType(resolve.getStorageType());
                downloadParams.setDownloadWay(1);
            }
        }
        // A local temp target is chosen only when the caller gave no storage path; it is built
        // from the object path or, failing that, from the URL.
        if (StringUtils.isEmpty(downloadParams.getStoragePath())) {
            String path = downloadParams.getPath();
            if (StringUtils.isEmpty(path)) {
                //没有路径时从链接中截取
                int index = downloadParams.getFileUrl().indexOf("/");
                if (index == -1) {
                    return null;
                }
                path = downloadParams.getFileUrl().substring(index + 1);
                int signIndex = path.lastIndexOf("?");
                if (signIndex != -1) {
                    path = path.substring(0, signIndex);
                }
            }
            downloadParams.setStoragePath(PathDistributor.createDownloadTempDirFile(path));
        }
        return null;
    }

    /**
     * Prepares a copy: resolves the source from the URL when any of bucket, path or storage type
     * is missing, normalises the target path and defaults the target bucket from the business
     * code.
     */
    @Override
    public ExchangeResult doBeforeCopyFile(UploadParams uploadParams) {
        StorageFileCopyParams fileCopyParams = (StorageFileCopyParams) uploadParams;
        if (StringUtils.isEmpty(fileCopyParams.getBucketName()) || StringUtils.isEmpty(fileCopyParams.getPath()) || StringUtils.isEmpty(fileCopyParams.getStorageType())) {
            if (StringUtils.isEmpty(fileCopyParams.getFileUrl())) {
                throw new ExchangeClientException("无文件链接信息");
            }
            // The URL is consulted only when a source field is missing, and then all three source
            // fields are overwritten from it.
            FileUrlResolve urlResolve = fileUrlResolve(fileCopyParams.getFileUrl());
            if (urlResolve == null) {
                throw new ExchangeClientException("文件无法解析");
            }
            fileCopyParams.setBucketName(urlResolve.getBucketName());
            fileCopyParams.setPath(urlResolve.getPath());
            fileCopyParams.setStorageType(urlResolve.getStorageType());
        }
        if (StringUtils.isEmpty(fileCopyParams.getToPath())) {
            throw new ExchangeClientException("指定复制的目标路径");
        }
        // A leading slash is dropped, e.g. "/x/y.txt" becomes "x/y.txt"; an empty target was
        // already rejected above, so charAt(0) has a character to read.
        if (fileCopyParams.getToPath().charAt(0) == '/') {
            fileCopyParams.setToPath(fileCopyParams.getToPath().substring(1));
        }
        if (StringUtils.isEmpty(fileCopyParams.getToBucketName())) {
            // The target bucket is looked up in the global business-to-bucket map; a business code
            // with no entry is refused.
            GlobalDcConfig globalConfig = channel.getGlobalConfig();
            String bucketName = globalConfig.getBucketBusiness().get(fileCopyParams.getBusinessCode());
            if (StringUtils.isEmpty(bucketName)) {
                log.error("{}:businessCode{}还没有适配", name, fileCopyParams.getBusinessCode());
                throw new ExchangeClientException("相关业务还没有适配，请联系存储中心人员");
            }
            fileCopyParams.setToBucketName(bucketName);
        }
        return null;
    }

    /**
     * Prepares a metadata update: if any of bucket, path, storage type or file name is missing,
     * all four are taken from the parsed URL.
     */
    @Override
    public ExchangeResult doBeforeUpdateMeta(UploadParams uploadParams) {
        StorageMetaParams metaParams = (StorageMetaParams) uploadParams;
        if (StringUtils.isEmpty(metaParams.getBucketName()) || StringUtils.isEmpty(metaParams.getPath()) || StringUtils.isEmpty(metaParams.getStorageType()) || StringUtils.isEmpty(metaParams.getFileName())) {
            if (StringUtils.isEmpty(metaParams.getFileUrl())) {
                throw new ExchangeClientException("无文件链接信息");
            }
            FileUrlResolve urlResolve = fileUrlResolve(metaParams.getFileUrl());
            if (urlResolve == null) {
                throw new ExchangeClientException("文件无法解析");
            }
            metaParams.setBucketName(urlResolve.getBucketName());
            metaParams.setPath(urlResolve.getPath());
            metaParams.setStorageType(urlResolve.getStorageType());
            metaParams.setFileName(urlResolve.getFileName());
        }
        //按文件后缀修正下载名称
        if (StringUtils.isNotEmpty(metaParams.getDownloadName())) {
            // The download name is corrected with the stored file's extension, so it matches the
            // object's actual type.
            final String fileType = FileUtils.extName(metaParams.getFileName());
            final String downloadName = FileUtils.getTrueDownloadName(metaParams.getDownloadName(), fileType);
            metaParams.setDownloadName(downloadName);
        }
        return null;
    }

    /**
     * Prepares an expiring-URL request: fills source fields from the URL, resolves the time unit
     * and defaults the duration.
     */
    @Override
    public ExchangeResult doBeforeGetExpireUrl(UploadParams uploadParams) {
        StorageFileTimeParams timeParams = (StorageFileTimeParams) uploadParams;
        processFileUrl(timeParams);
        // An unknown time unit code is rejected before the time is looked at.
        ExpiredTimeUnit timeName = ExpiredTimeUnit.getTimeName(timeParams.getTimeUnit());
        if (timeName == null) {
            throw new ExchangeClientException("时间单位无法查看");
        }
        // Zero becomes 30 in the chosen unit, e.g. unit minutes and time 0 yields 30 minutes.
        if (timeParams.getTime() == 0) {
            //时间为0时默认30
            timeParams.setTime(30);
        }
        timeParams.setTimeName(timeName);
        return null;
    }

    /**
     * Prepares a URL translation: fills source fields from the URL, then chooses the target
     * bucket.
     */
    @Override
    public ExchangeResult doBeforeGetTranslateUrl(UploadParams uploadParams) {
        StorageFileTimeParams timeParams = (StorageFileTimeParams) uploadParams;
        // The business code that getTrueBucket reads below is the one processFileUrl takes from
        // the URL, overwriting the caller's.
        processFileUrl(timeParams);
        // A bucket in the environment config takes priority. Otherwise the business bucket is
        // used, and failing that TELDATRO_OSS_UPLOAD_BUCKET.
        if (channel.getGlobalConfig().getEnvironment().getBucket() != null) {
            timeParams.setTargetBucketName(channel.getGlobalConfig().getEnvironment().getBucket().getBucket());
        } else {
            BucketEnum bucketEnum = BusinessBucketEnum.getTrueBucket(timeParams.getBusinessCode());
            if (bucketEnum == null) {
                bucketEnum = BucketEnum.TELDATRO_OSS_UPLOAD_BUCKET;
            }
            timeParams.setTargetBucketName(bucketEnum.getBucket());
        }
        return null;
    }

    /**
     * Prepares a cover upload by parsing the URL into bucket, path and storage type; an
     * unresolvable URL is refused.
     */
    @Override
    public ExchangeResult doBeforeCoverFile(UploadParams uploadParams) {
        StorageCoverParams coverParams = (StorageCoverParams) uploadParams;
        FileUrlResolve resolve = fileUrlResolve(coverParams.getFileUrl());
        if (resolve == null) {
            throw new ExchangeClientException("文件链接无法解析");
        }
        coverParams.setBucketName(resolve.getBucketName());
        coverParams.setPath(resolve.getPath());
        coverParams.setStorageType(resolve.getStorageType());
        return null;
    }

    /**
     * 处理下文件链接
     *
     * @param timeParams 文件链接更新参数
     */
    private void processFileUrl(StorageFileTimeParams timeParams) {
        // Used by both time-based hooks; needs the full original URL.
        if (StringUtils.isEmpty(timeParams.getFileUrl())) {
            throw new ExchangeClientException("需要完整的原始链接");
        }
        String url = timeParams.getFileUrl();
        try {
            // The URL is percent-decoded as UTF-8 before parsing, e.g. "%2F" becomes "/", and
            // URLDecoder also turns '+' into a space.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new ExchangeClientException("传入的标志编码出错");
        }
        FileUrlResolve fileUrlResolve = fileUrlResolve(url);
        if (fileUrlResolve == null) {
            throw new ExchangeClientException("文件无法解析");
        }
        // Bucket, storage type, path, business code and file name are overwritten from the URL;
        // the style is set only when the URL carries a file-process part, so otherwise the
        // caller's style stays.
        timeParams.setBucketName(fileUrlResolve.getBucketName());
        timeParams.setStorageType(fileUrlResolve.getStorageType());
        timeParams.setPath(fileUrlResolve.getPath());
        timeParams.setBusinessCode(fileUrlResolve.getBusinessCode());
        timeParams.setFileName(fileUrlResolve.getFileName());
        if (StringUtils.isNotEmpty(fileUrlResolve.getFileProcess())) {
            timeParams.setStyle(fileUrlResolve.getFileProcess());
        }
    }

    /**
     * Accepts a parse only when its bucket is known to AwsBucketEnum or BucketEnum; a parse
     * failure and an unknown bucket both yield null, but only the latter is logged.
     */
    private FileUrlResolve fileUrlResolve(String fileUrl) {
        FileUrlResolve resolve = FileUrlUtils.analysisFileUrl(fileUrl);
        if (resolve == null || AwsBucketEnum.containBucketName(resolve.getBucketName()) || BucketEnum.existsBucket(resolve.getBucketName())) {
            //解析结果为空或桶可识别时原样返回
            return resolve;
        }
        log.error("{}:文件链接{}解析出的桶{}无法识别", name, fileUrl, resolve.getBucketName());
        return null;
    }

    /**
     * Shared by single and initial chunked uploads; it rejects bad input and fills file type,
     * size, storage path, bucket, path, download name, delete flag, unique key and tags in an
     * order where later steps rely on earlier ones.
     */
    private void uploadCheck(StorageUploadParams params) {
        if (StringUtils.isEmpty(params.getFileName())) {
            throw new ExchangeClientException("指定完整的文件名称");
        }
        // The file type has to be known before the content and extension checks below, so it is
        // derived from the name first.
        if (StringUtils.isEmpty(params.getFileType())) {
            //从文件名取后缀作为文件类型
            params.setFileType(FileUtils.extName(params.getFileName()));
        }

        // Business codes listed in NOT_CHECK_KEY_CODE skip both the content check and the
        // extension check.
        boolean checkSign = !StorageBucketConstant.NOT_CHECK_KEY_CODE.contains(params.getBusinessCode());
        if ((params.getFile() != null || params.getInputStream() != null) && (checkSign)) {
            // The file type must be known before this call, so the extension fallback above has to
            // come first.
            // The check reads and closes the stream it is given: it gets one that keeps the bytes it
            // reads and leaves the caller's open, and the upload reads those bytes again, then the rest.
            InputStream stream = params.getInputStream();
            ByteArrayOutputStream checked = new ByteArrayOutputStream();
            InputStream checkStream = stream == null ? null : new TeeInputStream(CloseShieldInputStream.wrap(stream), checked);
            // The channel inspects the File or the teed stream for the given type and answers with
            // a result code.
            Integer checkResultCode = channel.checkFileXss(params.getFile(), checkStream, params.getFileType());
            if (stream != null) {
                params.setInputStream(new SequenceInputStream(new ByteArrayInputStream(checked.toByteArray()), stream));
            }
            // Any code other than FILE_CONTENT_SUCCESS rejects the upload with the message mapped
            // to that code; the stream has already been rebuilt by then.
            if (!checkResultCode.equals(CheckFileErrorEnum.FILE_CONTENT_SUCCESS.getCode())) {
                throw new ExchangeClientException(CheckFileErrorEnum.getMessageByCode(checkResultCode));
            }
        }

        if (checkSign) {
            // The extension is checked separately from the content, so a clean file with a
            // disallowed suffix is still refused.
            boolean check = channel.checkType(params.getFileType());
            if (!check) {
                log.error("{}:文件类型{}校验不通过", name, params.getFileType());
                throw new ExchangeClientException("文件后缀不合法");
            }
        }
        // Size and storage path are derived only for File inputs; a stream-only upload skips the
        // size limits and fingerprinting below.
        if (params.getFile() != null) {
            // A size of 0 means "not given" and is replaced by the file length; a caller's
            // non-zero size is kept.
            if (params.getFileSize() == 0) {
                params.setFileSize(params.getFile().length());
            }
            if (StringUtils.isEmpty(params.getFileStoragePath())) {
                params.setFileStoragePath(params.getFile().getAbsolutePath());
            }
            if (params.getFileSize() < 1) {
                //空的文件无法上传
                log.error("{}:文件大小{}不能为0", name, params.getBusinessCode());
                throw new ExchangeClientException("上传文件大小不能为空");
            }
            // The inspection business needs at least 1024 bytes, e.g. 1023 is rejected and 1024
            // passes.
            if (BusinessBucketEnum.INSPECTION_BUSINESS.getBusiness().equals(params.getBusinessCode()) && params.getFileSize() < 1024) {
                //巡店文件不能小于1KB
                log.error("{}:巡店文件大小不能小于1KB", name);
                throw new ExchangeClientException("巡店文件大小不能小于1KB");
            }
            // Files of 104,857,600 bytes (100 MiB) or more get a Base62 content fingerprint, which
            // later drives the unique key.
            if (params.getFileSize() >= 100 * 1024 * 1024) {
                //文件执行指纹算法
                params.setFileContentKey(FileUtils.encodeFileContentByBase62(params.getFile()));
            }
        }
        // The name must contain a dot, e.g. "report" is rejected and "report.pdf" passes.
        if (StringUtils.isEmpty(params.getFileName()) || !params.getFileName().contains(".")) {
            throw new ExchangeClientException("指定完整的名称和类型");
        }
        // The bucket comes from the business-to-bucket map when a business code is present;
        // otherwise the module id is mapped through ModuleEnum, and a missing or unmapped value is
        // refused.
        GlobalDcConfig globalConfig = channel.getGlobalConfig();
        if (StringUtils.isNotEmpty(params.getBusinessCode())) {
            String bucketName = globalConfig.getBucketBusiness().get(params.getBusinessCode());
            if (StringUtils.isEmpty(bucketName)) {
                log.error("{}:businessCode{}还没有适配", name, params.getBusinessCode());
                throw new ExchangeClientException("相关业务还没有适配，请联系存储中心人员");
            }
            params.setBucketName(bucketName);
        } else {
            //对接模块的要求
            if (params.getModuleId() == null) {
                throw new ExchangeClientException("相关业务还没有适配，请联系存储中心人员");
            }
            String bucketName = ModuleEnum.getModuleName(params.getModuleId());
            if (StringUtils.isEmpty(bucketName)) {
                log.error("{}:moduleId {} 还没有适配", name, params.getModuleId());
                throw new ExchangeClientException("相关业务还没有适配，请联系存储中心人员");
            }
            params.setBucketName(bucketName);
        }
        if (StringUtils.isNotEmpty(params.getDownloadName())) {
            //使用文件类型处理
            params.setDownloadName(FileUtils.getTrueDownloadName(params.getDownloadName(), params.getFileType()));
        }

        // Business codes in NO_DELETE_BUSINESS_CODE have file deletion turned off.
        if (StorageBucketConstant.NO_DELETE_BUSINESS_CODE.contains(params.getBusinessCode())) {
            params.setFileDelete(false);
        }

        if (StringUtils.isEmpty(params.getPath())) {
            // Without an explicit path, a standard one is built from business code, enterprise
            // path, file path, file name and the environment.
            params.setPath(PathDistributor.getStandardPath(params.getBusinessCode(), params.getEnterprisePath(), params.getFilePath(), params.getFileName(), globalConfig.getEnvironment()));
        }

        //去掉第一个/
        if (params.getPath().charAt(0) == '/') {
            // Drops a leading slash, e.g. "/a/b.txt" becomes "a/b.txt".
            params.setPath(params.getPath().substring(1));
        }

        // A unique key is made only when a fingerprint exists, no key was supplied and the
        // business is not listed in NOT_UNIQUE_KEY_CODE; it combines business, storage type, name,
        // region, size and fingerprint.
        if (StringUtils.isNotEmpty(params.getFileContentKey()) && StringUtils.isEmpty(params.getUniqueKey()) && !StorageBucketConstant.NOT_UNIQUE_KEY_CODE.contains(params.getBusinessCode())) {
            //文件进行文件指纹操作，生成唯一的key
            params.setUniqueKey(FileUtils.getFileUniqueKey(params.getBusinessCode(), params.getStorageType(), params.getFileName(), channel.getGlobalConfig().getRegion(), params.getFileSize(), params.getFileContentKey()));
        }
        if (params.getExpireTime() != null) {
            // The expire code must match an ExpireTagEnum; its key and value become a one-entry
            // tag map.
            final ExpireTagEnum expireTagEnum = ExpireTagEnum.getByCode(params.getExpireTime());
            if (expireTagEnum == null) {
                throw new ExchangeClientException("该失效标签不存在");
            }
            final Map<String, String> tags = new HashMap<>();
            tags.put(expireTagEnum.getTagKey(), expireTagEnum.getTagValue());
            params.setFileTags(tags);
        }
    }

    /**
     * 动态修改上传配置
     *
     * @param uploadConfig 上传配置
     * @return 是否修改成功
     */
    @Override
    public Boolean updateConfig(UploadConfig uploadConfig) {
        // Starts false, so a conversion failure yields false.
        boolean result = false;
        try {
            List<UploadChannelConfig> uploadChannelConfigs = UploadChannelConfig.fromUploadConfig(uploadConfig);
            // The channel is tried only when the config converts to exactly one channel config;
            // zero or several go straight to the superclass.
            if (uploadChannelConfigs.size() == 1) {
                result = channel.updateConfig(uploadChannelConfigs.get(0));
            }
            // When the channel did not apply the change, the superclass's answer is returned
            // instead.
            if (!result) {
                //无法从通道修改配置，那么就从通道的管理层修改
                return super.updateConfig(uploadConfig);
            }
        } catch (Exception exception) {
            // Exceptions, including one thrown by the superclass call, are logged and the method
            // returns the current result.
            log.error("{}:updateConfig error, {}", name, StringUtils.exceptionToString(exception));
        }
        return result;
    }

    /**
     * Hands out the channel's own config, the same one the hooks above use for bucket mapping,
     * environment and region.
     */
    @Override
    public GlobalDcConfig getGlobalConfig() {
        return channel.getGlobalConfig();
    }
}
