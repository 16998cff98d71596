/*
 * Uploads, downloads, deletes and signs objects in one OSS bucket through static methods that
 * share static clients and settings. Spring calls init once after injecting the AliyunPrefix
 * config, and every other method relies on the static fields it fills. Uploads build an object key
 * from an optional module prefix, a custom or dated folder and the file name, then pass it to one
 * of two private putObject overloads on the main client. getExpiredUrl instead signs with one of
 * the two definite clients.
 */
package com.teldatro.dc.storage.broker.utils;

import cn.hutool.core.io.file.FileNameUtil;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.oss.OSSClient;
import com.aliyun.oss.common.utils.BinaryUtil;
import com.aliyun.oss.model.MatchMode;
import com.aliyun.oss.model.OSSObject;
import com.aliyun.oss.model.ObjectMetadata;
import com.aliyun.oss.model.PolicyConditions;
import com.teldatro.boot.kit.lang.StrKit;
import com.teldatro.boot.utils.date.DateUtils;
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.storage.broker.prefix.AliyunPrefix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URL;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class AliyunHelper  {
	private static Logger logger = LoggerFactory.getLogger(AliyunHelper.class);
	/**
	 * Public so other code can read it; getOssPolicy sends it as the "host" value.
	 */
	public static String accessUrl;
	private static String ossBucketName;
	
	private static String accessKeyId;
	private static String accessKeySecret;
	private static String ossEndPoint;
	private static String definiteEndpoint;
	private static String definiteEndpointInternal;
	@Autowired()
	private AliyunPrefix config;

    private static OSSClient ossClients;
    private static OSSClient definiteClients;
    private static OSSClient definiteClientsInternal;
    private static Random random=new Random();
    
    @PostConstruct
    public void init() {
    	accessKeyId = config.getAccessKeyId();
    	accessKeySecret = config.getAccessKeySecret();
    	ossEndPoint = config.getEndpoint();
    	ossBucketName = config.getMaster().getBucketName();
    	accessUrl = config.getMaster().getAccessUrl();
    	definiteEndpointInternal = config.getDefiniteEndpointInternal();
    	definiteEndpoint = config.getDefiniteEndpoint();
    	// The main client serves upload, download, delete and the post policy; the two definite
    	// clients are used only by getExpiredUrl.
    	ossClients = new OSSClient(ossEndPoint, accessKeyId, accessKeySecret);
    	definiteClients = new OSSClient(definiteEndpoint, accessKeyId, accessKeySecret);
    	definiteClientsInternal= new OSSClient(definiteEndpointInternal, accessKeyId, accessKeySecret);
    }


    static public OSSClient getAliOssClient() {
        return ossClients;
    }

    public static OSSClient getAliDefiniteClient() {
         return  definiteClients;
     }
    public static OSSClient getAliDefiniteClientInternal() {
        return  definiteClientsInternal;
    }


	

	/**
	 * 
	 * @param moduleId 上传模块Id
	 * @param customFilePath 用户自定义路径
	 */
	public static String uploadFile(InputStream inputStream,String fileName,Integer moduleId,String customFilePath,String customFileName) {
		// 获取文件后缀
		String tempHouzhui= FileNameUtil.extName(fileName);
		// houzhui stays empty when the name has no extension, so a custom name gets no trailing
		// dot; "x.pdf" gives ".pdf".
		String houzhui="";
		if(!StringUtils.isEmpty(tempHouzhui)) {
			houzhui="."+tempHouzhui;
		}
		// A blank prefix skips the prefixing step further down.
		String prefix=ModuleEnum.getModuleName(moduleId);
		// 上传至oss的文件名称
		String newFileName = fileName;
		// 获取上传的文件路径（文件夹）
		String imagePath = BaseStorageKit.getImagePathWithDate(newFileName);
		// 判断是否传入自定义路径 customFilePath
		if (!StringUtils.isEmpty(customFilePath)) {
			// With only a custom folder, the original fileName goes under it and replaces the
			// dated path computed above.
			imagePath=customFilePath+"/"+fileName;
			if (!StringUtils.isEmpty(customFileName)) {
				//自定义路径上传
				imagePath = customFilePath+"/"+customFileName+houzhui;
				newFileName=customFileName+houzhui;
			}
		}else {
			if (!StringUtils.isEmpty(customFileName)) {
				//自定义文件名，在当前日期文件夹内创建customFileName带指定后缀的文件并上传至oss
				imagePath = DateUtils.format(new Date(), "yyyy/MM/dd")+"/"+customFileName+houzhui;
				newFileName=customFileName+houzhui;
			}
		}
		if(!StrKit.isBlank(prefix)) {
			// The prefix is added last, so it heads the key in every branch.
			imagePath=prefix+"/"+imagePath;
		}
		// 上传文件
		boolean flag=putObject(inputStream, newFileName,FileUtil.handelPath(imagePath));
		if (!flag) {
			// A failed upload returns null instead of throwing.
			return null;
		}
		return imagePath;
	}

	public static String uploadLocalFile(String localFilePath){
		// 上传至oss的文件名称
		String newFileName = localFilePath.substring(localFilePath.lastIndexOf("/") + 1);
		// The local name is replaced by a timestamp name that keeps the extension, and no module
		// prefix is added.
		newFileName = genImageName(newFileName);
		// 获取上传的文件路径（文件夹）
		String imagePath = BaseStorageKit.getImagePathWithDate(newFileName);
		// 上传文件
		putObject(new File(localFilePath), newFileName, imagePath);
		return imagePath;
	}

	/**
	 * 下载oss文件
	 * @param imagePath 文件路径
	 * @return 文件流
	 */
	public static InputStream downLoadFile(String imagePath) {
		OSSClient client = getAliOssClient();
		InputStream input = null;
		try {
			// Any failure is logged and swallowed, so a null result can mean a missing object or
			// an error.
			OSSObject image = client.getObject(ossBucketName, imagePath);
			if (image!=null) {
				input = image.getObjectContent();
			}
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage());
		}
		return input;
	}

	public static Integer deleteFile(String filePath) {
		String fileType = StrKit.subAfter(filePath,".",true);
		if (StrKit.isBlank(fileType)) {
			// A path with no extension returns this code without contacting OSS. Any other path
			// returns 0 once deleted; a failed delete throws, as the other storage types do.
			return 401104;
		}
		OSSClient client = null;
		try {
			// This uses the shared client.
			client = getAliOssClient();
			// A failure is rethrown as a RuntimeException that carries only the original message.
			client.deleteObject(ossBucketName,filePath);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage());
			throw new RuntimeException(e.getMessage());
		}
		return 0;
	}

	/**
	 * 阿里云OSS上传策略
	 */
	public static String getOssPolicy() {
		String dir="front";
		OSSClient client = null;
		try {
			client = getAliOssClient();
			long expireTime = 30L;//设置上传时间，过期则无法上传
			// The policy expires 30 seconds from now; at 1,000,000 ms this gives 1,030,000 ms and
			// an "expire" value of 1030 seconds.
			long expireEndTime = System.currentTimeMillis() + expireTime * 1000L;
			Date expiration = new Date(expireEndTime);
			PolicyConditions policyConds = new PolicyConditions();
			// Allows bodies from 0 to 1048576000 bytes (1000 MiB) and only keys that start with
			// "front".
			policyConds.addConditionItem("content-length-range", 0L, 1048576000L);
			policyConds.addConditionItem(MatchMode.StartWith, "key", dir);
			String postPolicy = client.generatePostPolicy(expiration, policyConds);
			byte[] binaryData = postPolicy.getBytes("utf-8");
			String encodedPolicy = BinaryUtil.toBase64String(binaryData);
			// The signature is computed over the raw policy text, while the client receives the
			// Base64 form of the same text.
			String postSignature = client.calculatePostSignature(postPolicy);
			// LinkedHashMap keeps the JSON fields in insertion order.
			Map<String, String> respMap = new LinkedHashMap<String, String>();
			respMap.put("accessid", accessKeyId);
			respMap.put("policy", encodedPolicy);
			respMap.put("signature", postSignature);
			respMap.put("dir", dir);
			respMap.put("host", accessUrl);
			respMap.put("expire", String.valueOf(expireEndTime / 1000));
			return JSONObject.toJSONString(respMap);
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage());
		}
		return null;
	}

	private static void putObject(File file, String fileName, String imagePath) {
		OSSClient client = null;
		try {
			client = getAliOssClient();
			InputStream input = new FileInputStream(file);
			ObjectMetadata meta = new ObjectMetadata();
			// The content type comes from the text after the last dot; a name with no dot yields
			// the whole name, because lastIndexOf gives -1 and -1 + 1 = 0.
			meta.setContentType(BaseStorageKit.contentType(fileName.substring(fileName.lastIndexOf(".") + 1)));
			meta.setCacheControl("no-cache");
			client.putObject(ossBucketName, imagePath, input, meta);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			logger.error(e.getMessage());
			// Only a missing file is caught here; unchecked errors from the client pass to the
			// caller unchanged.
			throw new IllegalStateException(e);
		}
	}


	/**
	 * Unlike the File overload, this one reports any failure as false and leaves the stream open.
	 */
	private static boolean putObject(InputStream input, String fileName, String imagePath) {
		OSSClient client = null;
		try {
			client = getAliOssClient();
			ObjectMetadata meta = new ObjectMetadata();
			meta.setContentType(BaseStorageKit.contentType(fileName.substring(fileName.lastIndexOf(".") + 1)));
			meta.setCacheControl("no-cache");
			client.putObject(ossBucketName, imagePath, input, meta);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			logger.error(e.getMessage());
		}
		return false;
	}

	/**
	 * @description 生成云存储图片名称
	 */
	public static String genImageName(String suffix) {
		int dotIndex = suffix.lastIndexOf(".");
		String extName = null;
		// 获取扩展名
		if (dotIndex > 0) {
			extName = suffix.substring(dotIndex);
		} else {
			extName = suffix;
		}
		long millis = System.currentTimeMillis();
		Random random = new Random();
		// nextInt(999) gives 0 to 998, padded to three digits; millis 123456 and 42 with "a.jpg"
		// give "123456042.jpg".
		int end3 = random.nextInt(999);
		String imageName = millis + String.format("%03d", end3);
		return imageName + extName;
	}

	public static String getOssBucketName() {
		return ossBucketName;
	}

	public static String getOssEndPoint() {
		return ossEndPoint;
	}



	public static String getExpiredUrl(String imagePath,Date expiration,boolean isInternal) {
		OSSClient aliOssClient;
		if(!isInternal){
			aliOssClient = getAliDefiniteClient();
		}else {
			aliOssClient = getAliDefiniteClientInternal();
		}
		// The host of the signed URL comes from the chosen endpoint, and expiration is an absolute
		// point in time.
		URL url = aliOssClient.generatePresignedUrl(ossBucketName, imagePath, expiration);
		return url.toString();
	}
	
}
