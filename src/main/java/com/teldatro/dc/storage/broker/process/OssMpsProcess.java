package com.teldatro.dc.storage.broker.process;

import com.teldatro.dc.storage.broker.model.dto.RotateTransfer;
import com.teldatro.dc.storage.broker.model.dto.WaterMarkTransfer;
import com.teldatro.dc.storage.broker.model.result.OssUploadResult;

/**
 * MPS服务接口
 */
public interface OssMpsProcess extends OssProcess{
	/**
	 * 转码视频
	 * 
	 * @param bucketName
	 *            转码所属 bucket 名称
	 * @param inputPath
	 *            输入视频路径
	 * @param outputPath
	 *            输出视频路径
	 * @return 上传转码标识码，通过转码标识码可以查询转码结果
	 */
	OssUploadResult transferVideo(String bucketName, String inputPath, String outputPath, RotateTransfer rotate, WaterMarkTransfer waterMark);
	
	/**
	 * 查询转码状态
	 * 
	 * @param jobId
	 *            转码标识吗
	 * @return 转码结果
	 */
	OssUploadResult transferState(String jobId);

	/**
	 * 根据VideoId获取上传状态和播放Url
	 * 
	 * @param videoId
	 *            媒体id
	 * @return
	 */
	OssUploadResult videoState(String videoId);

	/**
	 * 获取上传视频的临时秘钥
	 * 
	 * @param fileName
	 *            必填，要上传的视频名称
	 * @param businessCode
	 *            必填，业务逻辑代码
	 * @param cateId
	 *            非必填，视频所属分类ID
	 * @return OssUploadResult
	 */
	OssUploadResult videoOnDemand(String fileName, String businessCode, long cateId);

	/**
	 * 刷新视频上传的秘钥
	 * 
	 * @param videoId
	 *            视频仔上传后生成的VideoId
	 * @return OssUploadResult
	 */
	OssUploadResult refreshVideoState(String videoId);
}
