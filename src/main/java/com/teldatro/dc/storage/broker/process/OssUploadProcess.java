package com.teldatro.dc.storage.broker.process;

import com.teldatro.dc.storage.broker.entity.DcPartEtag;
import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;
import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;
import com.teldatro.dc.storage.broker.model.result.OssUploadResult;
import com.teldatro.dc.storage.broker.model.result.StorageMetaResult;
import com.teldatro.dc.storage.broker.process.listener.UploadProgressListener;

import java.io.File;
import java.io.InputStream;
import java.util.List;

/**
 * OSS文件上传处理器
 */
public interface OssUploadProcess extends OssProcess {
	/**
	 * 上传文件
	 * 
	 * @param bucketName
	 *            上传的 bucket 名称
	 * @param objectName
	 *            上传的 文件对象名 ，建议格式：/fileType/fileBusinessCode/md5/md5.format, 示例：image/2/md5/md5.xx
	 * @param inputFile
	 *            上传的文件数据, 文件时限 >= 30S
	 * @param format
	 *            上传文件的格式
	 * @param metaResult
	 *            上传文件的元数据信息
	 * @param config
	 *            需要指定 accessKeyId, accessKeySecret, expiredTime, expiredUnit, securityToken, isTemporary
	 * @param listener
	 *            上传文件回调函数, 该函数用于上传进度统计及各种事务逻辑处理
	 * @return 上传的文件此bucket中的对象名(objectName)
	 */
	OssUploadResult upload(String bucketName, String objectName, File inputFile, String format,
			StorageMetaResult metaResult, ClientConfigResult config, UploadProgressListener listener);;

	/**
	 * 用户自带bucket
	 * 
	 * @param bucketName
	 * @param objectName
	 * @param is
	 * @param inputFile
	 * @param format
	 * @param metaResult
	 * @param config
	 * @param listener
	 * @return
	 */
	OssUploadResult uploadObject(String bucketName, String objectName, InputStream is, File inputFile, String format,
								 StorageMetaResult metaResult, ClientConfigResult config, UploadProgressListener listener);

	/**
	 * 上传分片开始
	 *
	 * @param bucketName
	 *            上传的 bucket 名称
	 * @param objectName
	 *            上传的 文件对象名
	 * @param metaResult
	 *            上传文件的元数据信息
	 * @param config
	 *            上传的配置信息
	 * @return 上传分片的uploadid
	 */
	OssUploadResult initSequelUpload(String bucketName, String objectName, StorageMetaResult metaResult,
                                     ClientConfigResult config);

	/**
	 * 分片上传文件
	 *
	 * @param bucketName
	 *            上传的 bucket 名称
	 * @param objectName
	 *            上传的 文件对象名 ，建议格式：/fileType/fileBusinessCode/md5/md5.format, 示例：image/2/md5/md5.xx
	 * @param inputFile
	 *            上传的文件数据, 文件时限 >= 30S
	 * @param uploadId
	 *            上传分片的id
	 * @return 上传分片的etag、 length
	 */
	OssUploadResult uploadSequelMultipart(String bucketName, String objectName, File inputFile, String uploadId,
                                          long offset, int partNumber, ClientConfigResult config);

	/**
	 * 分片上传完成
	 *
	 * @param bucketName
	 *            上传的 bucket 名称
	 * @param objectName
	 *            上传的 文件对象名 ，建议格式
	 * @param uploadId
	 *            上传分片的uploadid
	 * @param partTags
	 *            各分片的etag信息
	 * @param format
	 *            上传文件的格式
	 * @param config
	 *            需要指定 accessKeyId, accessKeySecret, expiredTime, expiredUnit, securityToken, isTemporary
	 * @param metaResult
	 *            上传文件的元数据信息
	 * @return 上传的文件此bucket中的对象名(objectName)
	 */
	OssUploadResult uploadSequelComplete(String bucketName, String objectName, String uploadId, List<DcPartEtag> partTags,
			String format, ClientConfigResult config, StorageMetaResult metaResult);

	/**
	 * 上传分片终止
	 *
	 * @param bucketName
	 *            上传的 bucket 名称
	 * @param objectName
	 *            上传的 文件对象名 ，建议格式：
	 * @param uploadId
	 *            上传分片的id
	 * @param config
	 *            需要指定 accessKeyId, accessKeySecret, expiredTime, expiredUnit, securityToken, isTemporary
	 * @return 终止结果是否成功
	 */
	OssUploadResult abortSequelUpload(String bucketName, String objectName, String uploadId, ClientConfigResult config);

	/**
	 * 下载文件
	 * 
	 * @param bucketName
	 *            OSS中bucket的名字
	 * @param objectName
	 *            OSS中文件的名字
	 * @param ossPath
	 *            存放路径
	 * @return 是否下载成功
	 */
	OssUploadResult downLoadFile(String bucketName, String objectName, String ossPath);
	
	
	/**
	 * Updates the stored metadata of an existing object in the given bucket from metaResult.
	 * Unlike the upload methods it takes no ClientConfigResult, so which credentials it uses is
	 * left to the implementation.
	 */
	OssUploadResult updateFileMeta(String bucketName, String objectName, StorageMetaResult metaResult);

	/**
	 * 删除文件
	 * 
	 * @param bucketName
	 *            OSS中bucket的名字
	 * @param objectName
	 *            OSS中文件的名字
	 * @return 是否删除成功
	 */
	OssUploadResult standardDeleteFile(String bucketName, String objectName);

	/**
	 * 拷贝文件
	 * 
	 * @param sourceBucket
	 *            源bucket
	 * @param sourceObjectKey
	 *            源OSS文件的名字
	 * @param destinationBucket
	 *            目的bucket
	 * @param destinationObjectKey
	 *            目的OSS文件的名字
	 * @return
	 */
	OssUploadResult copyFile(String sourceBucket, String sourceObjectKey, String destinationBucket,
			String destinationObjectKey, String clientId);

	/**
	 * 获取过期Url
	 * 
	 * @param bucketName
	 * @param objectName
	 * @param expiredTimeUnit
	 *            过期时间单位，seconds/minutes/hours/days
	 * @param expiredTime
	 *            指定Url的有效时限
	 * @param format
	 *            文件格式
	 * @param ossPath
	 *            存放路径
	 * @return OssUploadResult
	 */
	OssUploadResult getExpiredUrl(String bucketName, String objectName, ExpiredTimeUnit expiredTimeUnit, int expiredTime,
                                  String format, String ossPath);

	/**
	 * 获取文件的MetaData
	 * 
	 * @param bucketName
	 * @param objectName
	 * @return
	 */
	OssUploadResult getObjectMeta(String bucketName, String objectName);

	/**
	 * 获取临时UploadKey
	 * 
	 * @param filePath
	 *            文件路径
	 * @return OssUploadResult
	 */
	OssUploadResult temporaryUploadKey(String filePath);

	/**
	 * 获取视频文件时长
	 * 
	 * @param videoPath
	 *            视频路径
	 * @param bucketName
	 *            bucket名称
	 * @return OssUploadResult
	 */
	OssUploadResult getVideoTime(String videoPath, String bucketName, String accessUrl);

	/**
	 * 调用七牛云的音视频转文字接口，上传后调用
	 *
	 * @param zone      所在区域
	 * @param videoKey  上传后的文件路径
	 * @param lang      语言类型
	 * @param outputKey 输出文件路径
	 * @param bucketName
	 * @return OssUploadResult
	 */
	OssUploadResult getTranslateUrl(String zone, String videoKey, String lang, String outputKey, String bucketName);

}
