/*
 * Wraps two Aliyun clients built from one key pair: a media-processing client that submits and
 * polls transcode jobs, and a video-on-demand client for play info and upload credentials.
 * doTransferVideo submits one job, whose input and outputs are maps serialized to JSON, and
 * returns the job id that doTransferState later queries. doVideoOnDemand and doRefreshVideoState
 * both pass the credential blobs returned by the video service through getClientConfigResult to
 * build a ClientConfigResult for direct upload. doVideoState catches its own exceptions, while the
 * other do methods let SDK errors reach their callers.
 */
package com.teldatro.dc.storage.broker.process.transfer;

import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.IAcsClient;
import com.aliyuncs.mts.model.v20140618.QueryJobListRequest;
import com.aliyuncs.mts.model.v20140618.QueryJobListResponse;
import com.aliyuncs.mts.model.v20140618.SubmitJobsRequest;
import com.aliyuncs.mts.model.v20140618.SubmitJobsResponse;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.vod.model.v20170321.CreateUploadVideoRequest;
import com.aliyuncs.vod.model.v20170321.CreateUploadVideoResponse;
import com.aliyuncs.vod.model.v20170321.GetPlayInfoRequest;
import com.aliyuncs.vod.model.v20170321.GetPlayInfoResponse;
import com.aliyuncs.vod.model.v20170321.RefreshUploadVideoRequest;
import com.aliyuncs.vod.model.v20170321.RefreshUploadVideoResponse;
import com.teldatro.dc.base64.Base64Decoder;
import com.teldatro.dc.storage.broker.json.JsonObject;
import com.teldatro.dc.storage.broker.model.dto.RotateTransfer;
import com.teldatro.dc.storage.broker.model.dto.WaterMarkTransfer;
import com.teldatro.dc.storage.broker.model.exception.StorageClientException;
import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;
import com.teldatro.dc.storage.broker.model.result.StorageTransferResult;
import com.teldatro.dc.storage.broker.model.result.StorageVideoUrlResult;
import com.teldatro.dc.storage.broker.model.result.UploadVideoResult;
import com.teldatro.dc.storage.broker.process.AbstractOssProcess;
import com.teldatro.dc.common.time.TimeThread;
import com.teldatro.dc.common.utils.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliyunOssMpsProcessor extends AbstractOssProcess{

	private static final Logger log = LoggerFactory.getLogger(AliyunOssMpsProcessor.class);

	/**
	 * Media-processing client bound to regionId; only the job submit and job query methods use it.
	 */
	private IAcsClient iAcsClient;
	/**
	 * Video-on-demand client bound to videoRegionId; used for play info and for upload credential
	 * requests.
	 */
	private DefaultAcsClient videoClient;
	/**
	 * Attached to every upload that doVideoOnDemand creates.
	 */
	private String workflowId;
	/**
	 * Used as both the input Location and the output location of transcode jobs.
	 */
	private String location;
	private String templateId;
	private String pipelineId;

	public AliyunOssMpsProcessor(String regionId, String accessKeyId, String accessKeySecret,
			String templateId, String pipelineId, String location, String workflowId, String videoRegionId) {

		super("aliyun");
		DefaultProfile profile = DefaultProfile.getProfile(regionId, accessKeyId, accessKeySecret);

		this.iAcsClient =  new DefaultAcsClient(profile);
		this.location = location;
		this.workflowId = workflowId;
		this.templateId = templateId;
		this.pipelineId = pipelineId;
		
		// 视频点播
		DefaultProfile videoProfile = DefaultProfile.getProfile(videoRegionId, accessKeyId, accessKeySecret);
		// A second profile lets video on demand run in a different region from media processing
		// while using the same credentials.
		this.videoClient = new DefaultAcsClient(videoProfile);
		log.info("aliyun的媒体处理和视频点播的client已经启动完成");
	}
	
	public StorageTransferResult doTransferVideo(String bucketName, String inputPath, String outputPath, RotateTransfer rotate, WaterMarkTransfer waterMark) throws Throwable {
		
		Map<String, String> input = new HashMap<String, String>();
		input.put("Location", this.location);
		input.put("Bucket", bucketName);
		// URLEncoder turns spaces into '+', so they are rewritten as %20, e.g. 'my clip.mp4'
		// becomes 'my%20clip.mp4'.
		input.put("Object", URLEncoder.encode(inputPath, "utf-8").replace("+", "%20"));
		
		StorageTransferResult result = null;
		List<Map<String, Object>> outputList = new ArrayList<Map<String,Object>>();
		Map<String, Object> output = new HashMap<>();
		// The output key gets the same encoding as the input key.
		output.put("OutputObject", URLEncoder.encode(outputPath, "utf-8").replace("+", "%20"));
		output.put("TemplateId", this.templateId);
		// The Rotate key is left out entirely when rotate is null.
		if(rotate != null)
		{
			output.put("Rotate", rotate.getRotateAngle());
		}
		
		// A watermark is added only when an image is set, but its InputFile is built from the
		// bucket, location and object fields, not from the image value itself.
		if(waterMark != null && StringUtils.isNotEmpty(waterMark.getWaterMarkImage()))
		{
			List<Map<String, Object>> waterMarkList = new ArrayList<>();
			Map<String, Object> waterMarkMap = new HashMap<>();
			Map<String, String> inputFile = new HashMap<>();
			waterMarkMap.put("Type", "Image");
			inputFile.put("Bucket", waterMark.getBucket());
			inputFile.put("Location", waterMark.getLocation());
			inputFile.put("Object", URLEncoder.encode(waterMark.getObject(), "utf-8"));
			waterMarkMap.put("InputFile", inputFile);
			waterMarkMap.put("ReferPos", waterMark.getPos());
			waterMarkMap.put("Dx", waterMark.getDx());
			waterMarkMap.put("Dy", waterMark.getDy());
			waterMarkMap.put("Height", waterMark.getHeight());
			waterMarkMap.put("Width", waterMark.getWidth());
			waterMarkList.add(waterMarkMap);
			// WaterMarks is stored as a JSON string inside the output map, so the outputs JSON
			// carries it as an embedded string rather than as a nested array.
			output.put("WaterMarks", JsonObject.toString(waterMarkList));
		}
		// The job has exactly one output, so the response holds one job result at index 0.
		outputList.add(output);
		
		SubmitJobsRequest jobsRequest=new SubmitJobsRequest();
		jobsRequest.setInput(JsonObject.toString(input));
		jobsRequest.setOutputs(JsonObject.toString(outputList));
		// Output goes to the same bucket and location as the input, through the configured
		// pipeline.
		jobsRequest.setOutputBucket(bucketName);
		jobsRequest.setOutputLocation(this.location);
		jobsRequest.setPipelineId(pipelineId);
		
		SubmitJobsResponse jobsResponse = iAcsClient.getAcsResponse(jobsRequest);
		//转码结果转换
        if(jobsResponse.getJobResultList().get(0).getSuccess()) {
			// On success the state, id and percent are kept so the caller can poll later with
			// doTransferState.
			String jobId = jobsResponse.getJobResultList().get(0).getJob().getJobId();
			String state = jobsResponse.getJobResultList().get(0).getJob().getState();
        	Long percent = jobsResponse.getJobResultList().get(0).getJob().getPercent();
        	result = new StorageTransferResult(state, jobId, percent, jobsResponse.getRequestId());
        }else {
        	// On rejection the result carries the request id and the service's message instead of
        	// a job id.
        	result = new StorageTransferResult(jobsResponse.getRequestId(), jobsResponse.getJobResultList().get(0).getMessage());
        }
		
		return result;
	}
	
	public StorageTransferResult doTransferState(String jobId) throws Throwable {
		// 创建查询作业请求对象
		QueryJobListRequest request = new QueryJobListRequest();
		request.setActionName("QueryJobList");
        //请指定作业ID列表，ID间用逗号分隔，作业ID列表和作业状态列表只需要指定一种，若都指定，则忽略作业状态列表。
        request.setJobIds(jobId);
        
		// Only the first returned job is read, so if several comma-separated ids are passed, only
		// one state comes back.
		QueryJobListResponse response = iAcsClient.getAcsResponse(request);
        String state = response.getJobList().get(0).getState();
        Long percent = response.getJobList().get(0).getPercent();
        StorageTransferResult result = new StorageTransferResult(state, jobId, percent, response.getRequestId());
		return result;
	}
	
	/**
	 * 根据VideoId获取上传状态和播放Url
	 * 
	 * @param videoId
	 * @return StorageVideoUrlResult
	 */
	public StorageVideoUrlResult doVideoState(String videoId) {
		StorageVideoUrlResult ossUploadResult = new StorageVideoUrlResult();
		// The id is set before the call so it is still returned when the lookup fails.
		ossUploadResult.setVideoId(videoId);
		try {
            GetPlayInfoRequest getPlayInfoRequest = new GetPlayInfoRequest();
            getPlayInfoRequest.setVideoId(videoId);
            GetPlayInfoResponse playInfoResponse = this.videoClient.getAcsResponse(getPlayInfoRequest);
            List<GetPlayInfoResponse.PlayInfo> playInfoList = playInfoResponse.getPlayInfoList();
            GetPlayInfoResponse.VideoBase videoBase = playInfoResponse.getVideoBase();
            // An empty list is turned into an exception so it ends in the same not-completed
            // outcome as an SDK failure.
            if(playInfoList.isEmpty()) {
            	throw new Exception("playInfoList is empty");
            }
            GetPlayInfoResponse.PlayInfo playInfo = playInfoList.get(0);
            ossUploadResult.setAccessUrl(playInfo.getPlayURL());
            ossUploadResult.setRequestId(playInfoResponse.getRequestId());
            // OssUrl takes the cover image URL, while AccessUrl takes the first play URL.
            ossUploadResult.setOssUrl(videoBase.getCoverURL());
            ossUploadResult.setStateCode("已完成");
        } catch (Exception exception) {
        	// Failures are logged and reported through the state code instead of being thrown, so
        	// callers must check that code.
        	log.error("getVideoUploadState Caught an Exception, error message:{}", exception.toString());
        	ossUploadResult.setStateCode("未完成");
        }
        return ossUploadResult;
	}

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
	public UploadVideoResult doVideoOnDemand(String fileName, String businessCode, long cateId) throws Throwable{
		CreateUploadVideoRequest request = new CreateUploadVideoRequest();
		request.setFileName(fileName);
		// The file name is also used as the title, and the business code is sent as the video's
		// tags.
		request.setTitle(fileName);
		request.setTags(businessCode);
		request.setCateId(cateId);
		request.setWorkflowId(this.workflowId);
		CreateUploadVideoResponse response = videoClient.getAcsResponse(request);
		// The returned auth and address are decoded into direct-upload settings; if any field is
		// missing, StorageClientException is thrown.
		ClientConfigResult clientConfigResult = getClientConfigResult(
				response.getUploadAuth(), response.getUploadAddress());
		UploadVideoResult result = new UploadVideoResult(response.getVideoId(), clientConfigResult, response.getRequestId());
		return result;
	}
	

	/**
	 * 刷新视频上传的秘钥
	 *
	 * @param videoId
	 *            视频仔上传后生成的VideoId
	 * @return OssUploadResult
	 */
	public UploadVideoResult doRefreshVideoState(String videoId) throws Throwable {
		RefreshUploadVideoRequest request = new RefreshUploadVideoRequest();
		request.setVideoId(videoId);
		// Refreshing gives new credentials for the same video id, decoded the same way as for a
		// new upload.
		RefreshUploadVideoResponse response = videoClient.getAcsResponse(request);
		ClientConfigResult clientConfigResult = getClientConfigResult(
				response.getUploadAuth(), response.getUploadAddress());
		UploadVideoResult result = new UploadVideoResult(response.getVideoId(), clientConfigResult, response.getRequestId());
		return result;
	}
	
	private ClientConfigResult getClientConfigResult(String uploadAuthStr, String uploadAddressStr) {
		// Both inputs are Base64 text holding JSON objects: the auth object supplies the key pair
		// and security token, and the address object supplies the endpoint, bucket and file name.
		Map<String, String> uploadAuth = JsonObject.toObject(Map.class, Base64Decoder.decode(uploadAuthStr));
		Map<String, String> uploadAddress = JsonObject.toObject(Map.class, Base64Decoder.decode(uploadAddressStr));
		String endpoint = uploadAddress.get("Endpoint");
		String accessKeyId = uploadAuth.get("AccessKeyId");
		String accessKeySecret = uploadAuth.get("AccessKeySecret");
		String securityToken = uploadAuth.get("SecurityToken");
		String bucketName = uploadAddress.get("Bucket");
		String objectName = uploadAddress.get("FileName");
		// All six values must be non-empty; a partial credential set is rejected rather than
		// returned.
		if (StringUtils.isEmpty(endpoint)
				|| StringUtils.isEmpty(accessKeyId)
				|| StringUtils.isEmpty(accessKeySecret)
				|| StringUtils.isEmpty(bucketName)
				|| StringUtils.isEmpty(objectName)
				|| StringUtils.isEmpty(securityToken)) {
			throw new StorageClientException("获取上传凭证失败");
		}
		// Stamped with TimeThread's current time; bucketName and objectName tell the client where
		// to upload.
		ClientConfigResult clientConfigResult = new ClientConfigResult(endpoint, accessKeyId, accessKeySecret,
				securityToken, false, TimeThread.currentTimeMillis(), bucketName, objectName);
		return clientConfigResult;
	}
}
