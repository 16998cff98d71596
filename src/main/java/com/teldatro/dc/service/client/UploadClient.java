package com.teldatro.dc.service.client;

import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.model.query.OperationType;
import com.teldatro.dc.storage.broker.model.result.BatchFileResult;
import com.teldatro.dc.storage.broker.model.result.CustResult;
import com.teldatro.dc.storage.broker.model.result.SequelFileResult;
import com.teldatro.dc.storage.broker.model.result.TranslateFilePathResult;
import com.teldatro.dc.storage.broker.state.FileState;
import com.teldatro.dc.storage.broker.state.TransState;
import com.teldatro.dc.storage.broker.upload.StorageUploadAccess;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * Client API for storage uploads, signed links, sequential multipart uploads and file management;
 * the old methods are deprecated and kept for compatibility.
 */
public interface UploadClient {

    /**
     * 同一账号以标准路径上传文件
     *
     * @param data 上传数据
     * @param storageType 存储的类型
     * @param bucket 桶名
     * @param ownerId 拥有者
     * @param remark 文件描述
     * @param fileName 文件名
     * @param type 存储类型
     * @param expandName 拓展名
     * @param width 宽度(类型为1 必填)
     * @param height 高度(类型为1 必填)
     * @param overwrite 是否覆盖
     * @return CustResult<UploadOSSResult>
     */
    CustResult uploadStandardPath(File data, String storageType, String bucket, String ownerId, String remark, String fileName, int type, String expandName, Integer width, Integer height, boolean overwrite);

    /**
     * 同一账号以标准路径上传文件
     *
     * @param data 上传数据
     * @param storageType 存储的类型
     * @param bucket 桶名
     * @param ownerId 拥有者
     * @param remark 文件描述
     * @param fileName 文件名
     * @param type 存储类型
     * @param expandName 拓展名
     * @param width 宽度(类型为1 必填)
     * @param height 高度(类型为1 必填)
     * @return CustResult<UploadOSSResult>
     */
    CustResult uploadStandardPath(InputStream data, String storageType, String bucket, String ownerId, String remark, String fileName, int type, String expandName, Integer width, Integer height);

    /**
     * 同一账号以标准路径上传文件
     *
     * @param data          上传数据
     * @param storageType   存储的类型
     * @param bucket        桶名
     * @param ownerId       拥有者
     * @param remark        文件描述
     * @param ossOperations oss处理
     * @return CustResult<UploadOSSResult>
     */
    CustResult transferUploadStandard(File data, String storageType, String bucket, String ownerId, String remark, List<OperationType> ossOperations);

    /**
     * 获取转码进度
     *
     * @param bizId     回调id
     * @return TransState
     */
    TransState getTransferState(String bizId);

    /**
     * 同一账号以标准路径上传文件base64格式
     *
     * @param base64      上传数据base64
     * @param storageType 存储类型
     * @param bucket      桶名称
     * @param ownerId     拥有者
     * @param remark      文件描述
     * @return CustResult<UploadOSSResult>
     */
    CustResult uploadStandardBase64Path(String base64,String storageType,String bucket,String ownerId,String remark);

    /**
     * 初始化时序上传方法
     *
     * @param type        存储类型
     * @param storageType 存储类型
     * @param bucket      桶名
     * @param ownerId     拥有者
     * @param remark      文件描述
     * @param partCount   该文件将被切割成文件片数
     * @param fileName    文件名
     * @param width       宽度(类型为1 必填)
     * @param height      高度(类型为1 必填)
     * @return SequelFileResult
     */
    SequelFileResult initiateUploadSequel(int type,String storageType,String bucket,String ownerId,String remark,int partCount,String fileName, Integer width, Integer height);

    /**
     * 时序片段上次接口
     *
     * @param data       上传数据
     * @param partNumber 分片序列号
     * @param uploadId   任务标识
     * @param overwrite  是否覆盖
     * @return SequelFileResult
     */
    SequelFileResult uploadSequelMultipart(File data,int partNumber,String uploadId,boolean overwrite);

    /**
     * 时序完成上传
     *
     * @param uploadId 任务标识
     * @return SequelFileResult
     */
    SequelFileResult uploadSequelComplete(String uploadId);

    /**
     * 获取授权链接
     *
     * @param path          上传返回地址
     * @param expirySeconds 有效期
     * @param type          上传资源类型
     * @return CustResult
     */
    CustResult getExpireUrl(String path,int expirySeconds,int type);

    /**
     * 同一账号以标准路径上传时序文件
     *
     * @param data 上传数据
     * @param type 存储类型
     * @param partNumber 分片序列号
     * @param storageType 存储类型
     * @param bucket 桶名称
     * @param ownerId 拥有者
     * @param remark 文件描述信息
     * @param fileName 文件名
     * @param partCount 上传文件时 ，文件被切割的片数
     * @param uploadId 上传任务的唯一标识
     * @param width       宽度(类型为1 必填)
     * @param height      高度(类型为1 必填)
     * @param overwrite 是否覆盖
     * @return SequelFileResult
     */
    SequelFileResult uploadSequelStandardPath(MultipartFile data,int type, int partNumber, String storageType, String bucket, String ownerId, String remark, String fileName, int partCount, String uploadId,Integer width, Integer height, boolean overwrite);

    /**
     * 根据路径批量获取链接
     *
     * @param path          上传返回地址
     * @param expirySeconds 有效期
     * @param type          上传资源类型
     * @return 链接列表
     */
    List<String> getBatchExpireUrl(List<String> path, int expirySeconds, int type);

    /**
     * 复制文件地址
     *
     * @param sourcePath 复制源地址
     * @param targetPath 复制到的地址
     * @param storageType 存储地址
     * @param bucket 桶名
     * @param ownerId 拥有者
     * @param remark 文件描述信息
     * @param overwrite 是否覆盖
     * @return CustResult
     */
    CustResult copyFile(String sourcePath,String targetPath,String storageType,String bucket,String ownerId,String remark,boolean overwrite);

    /**
     * 获取文件元数据
     *
     * @param path 获取文件地址
     * @param fileName 文件名
     * @param duration 时长
     * @param width 宽度
     * @param height 高
     * @param type 类型
     * @return CustResult
     */
    CustResult fileMetaData(String path, String fileName, Integer duration, Integer width, Integer height, Integer type);

    /**
     * 文件转码
     *
     * @param key               文件key
     * @param storageType       存储类型
     * @param bucket            桶名
     * @param ownerId           客户id
     * @param operationTypes    转码的文件操作类型类
     * @return CustResult
     */
    CustResult transcoding(String key, String storageType, String bucket, String ownerId, List<OperationType> operationTypes);

    /**
     * 删除文件
     *
     * @param path 文件地址
     * @return FileState
     */
    FileState deleteFile(String path);

    /**
     * 删除旧路径文件
     *
     * @param path 文件地址
     * @param storageType 存储类型
     * @param bucket 桶名
     * @return FileState
     */
    @Deprecated
    FileState deleteOldPath(String path, String storageType, String bucket);

    /**
     * 获取授权链接
     *
     * @param path          上传返回地址
     * @param clientId      客户id
     * @param storageType   存储类型
     * @param expirySeconds 有效期
     * @param type          上传资源类型
     * @return CustResult
     *
     */
    @Deprecated
    CustResult getOldExpireUrl(String path, Integer clientId, String storageType, int expirySeconds, int type);

    /**
     * 同一账号以标准路径上传文件
     *
     * @param data 上传数据
     * @param storageType 存储的类型
     * @param type 存储类型
     * @param ownerId 拥有者
     * @param remark 文件描述
     * @return CustResult<UploadOSSResult>
     */
    @Deprecated
    CustResult oldUpload(File data, String storageType, Integer type, String ownerId, String remark);

    /**
     * 同一账号以标准路径上传文件
     *
     * @param data 上传数据
     * @param storageType 存储的类型
     * @param expand 客户id
     * @param bucket 桶名
     * @param remark 文件描述
     * @return CustResult<UploadOSSResult>
     */
    @Deprecated
    CustResult oldTransferUpload(File data, String storageType, Integer expand, String bucket, String remark);

    /**
     * 手动分包文件上传
     *
     * @param data 上传数据
     * @param partNumber 分片序列号
     * @param partCount 分片总数
     * @param storageType 存储的类型
     * @param bucket 桶名
     * @return CustResult<UploadOSSResult>
     */
    @Deprecated
    CustResult oldSequelUpload(MultipartFile data, int partNumber, int partCount, String storageType, String bucket);

    /**
     * 根据地址上传文件
     *
     * @param url 上传数据
     * @param storageType 存储的类型
     * @param bucket 桶名
     * @param form 文件
     * @param remark 文件描述
     * @param type 文件类型 无则为默认
     * @param taskType 任务类型 无则为默认
     * @param fileName 文件名称  封面为必填，其他不填
     * @param filePath 原截图地址 动态产生，不用传递
     * @param callback 回调地址 无则为默认
     * @return CustResult<UploadOSSResult>
     */
    @Deprecated
    CustResult oldUploadByUrl(String url, String storageType, String bucket, MultipartFile form, String remark, Integer type, Boolean taskType, String fileName, String filePath, String callback);

    /**
     * 输出流下载文件
     *
     * @param pars 请求内容
     * @return File
     */
    @Deprecated
    File oldDownload(Map<String,Object> pars);

    /**
     * Sets the exchange client that the operations use.
     */
    void setClient(ExchangeClient exchangeClient);

    /**
     * 清除因任务失败残留的uploadId
     *
     * @return FileState
     */
    FileState clearSequelUploadId();

    /**
     * 文件覆盖上传
     * 重要文件操作请二次确认
     *
     * @param data 文件
     * @param path 上传的地址
     * @return CustResult
     */
    CustResult coverFile(MultipartFile data,String path);

    /**
     * 上传zip文件 --批量上传图片
     *
     * @param data 上传数据
     * @param storageType 存储的类型
     * @param bucket 桶名称
     * @param fileName 文件名称
     * @param remark 文件描述
     * @param expand 上传服务类型 不传即默认
     * @param overwrite 是否覆盖
     * @param extract 拓展内容
     * @param srcAttachId 回调参数
     * @param clientId 客户id
     * @param label 图片标记
     * @param width 宽度
     * @param height 高度
     * @return BatchFileResult
     */
    BatchFileResult uploadZipBatchFile(MultipartFile data, String storageType, String bucket, String fileName, String remark, String expand, boolean overwrite, String extract, String srcAttachId, int clientId, String label, Integer width, Integer height);

    /**
     * 临时上传key
     *
     * @param storageType 存储类型
     * @param bucket 桶
     * @return StorageUploadAccess
     */
    StorageUploadAccess getTemporaryUploadKey(String storageType,String bucket);

    /**
     * 获取视频状态
     *
     * @param bizId 任务id
     * @return CustResult
     */
    CustResult getVideoState(String bizId);

    /**
     * 根据路径批量获取转码后的链接
     *
     * @param path          上传返回地址
     * @return 转码后的链接列表
     */
    List<TranslateFilePathResult> getBatchTranslateUrl(List<String> path);

}
