/*
 * Stores objects in S3-compatible storage in three ways: MinIO Java clients, the AWS SDK v1
 * AmazonS3 client, and an HTTP form post to a service set by the minio-go-web properties. init
 * copies AwsS3Prefix settings into public static fields and builds three MinioClient instances; a
 * build that fails is logged and leaves that client null. Module ids map to bucket names, and
 * object keys come from BaseStorageKit paths or a custom folder and name. The upload methods
 * return null on failure, while downloadFile throws. putObjectV2ByGoClient is an instance method
 * because it reads the injected minio-go-web fields.
 */
package com.teldatro.dc.storage.broker.utils;

import cn.hutool.core.io.file.FileNameUtil;
import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.StorageClass;
import com.teldatro.boot.utils.date.DateUtils;
import com.teldatro.dc.storage.broker.model.enums.AwsBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.storage.broker.entity.CustResult;
import com.teldatro.dc.storage.broker.prefix.AwsS3Prefix;

import io.minio.GetObjectArgs;
import io.minio.MinioClient;
import io.minio.ObjectWriteArgs;
import io.minio.PutObjectArgs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Date;
import java.util.UUID;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

import software.amazon.awssdk.services.s3.model.GetObjectRequest;
import software.amazon.awssdk.services.s3.model.S3Exception;
import software.amazon.awssdk.services.s3.presigner.S3Presigner;
import software.amazon.awssdk.services.s3.presigner.model.GetObjectPresignRequest;
import software.amazon.awssdk.services.s3.presigner.model.PresignedGetObjectRequest;

@Component
public class AwsS3Helper {
	private static final Logger log = LoggerFactory.getLogger(AwsS3Helper.class);

	public static String ossBucketName;

	public static String ossEndPoint;
	public static String definiteEndPoint;
	public static String definiteEndPointInternal;
	public static String accessKeyId;
	public static String accessKeySecret;
	public static String accessUrl;
	public static String accessIntranet;
	public static String https;
	public static  MinioClient minioClient;
	public static  MinioClient definiteMinioClient;
	public static  MinioClient definiteMinioClientInternal;
    @Autowired()
	private AwsS3Prefix config;

    @Value("${minio-go-web.endpoint}")
    private String minio_go_endpoint;
    @Value("${minio-go-web.directory}")
    private String minio_go_directory;

    @PostConstruct
    public void init() {
    	accessKeyId = config.getAccessKeyId();
    	accessKeySecret = config.getAccessKeySecret();
    	ossEndPoint = config.getEndpoint();
    	ossBucketName = config.getMaster().getBucketName();
    	accessUrl = config.getMaster().getAccessUrl();
    	accessIntranet = config.getMaster().getAccessIntranet();
		https = config.getMaster().getHttps();
    	definiteEndPoint= config.getDefiniteEndpoint();
		definiteEndPointInternal= config.getDefiniteEndpointInternal();

    	// Each client is built in its own try, so one bad endpoint does not stop the others from
    	// being built.
    	try {
    		minioClient = MinioClient.builder()
    				.endpoint(ossEndPoint)
    				.credentials(accessKeyId, accessKeySecret)
    				.build();
    	} catch (Exception e) {
    		log.error(e.getMessage(), e);
    	}
		try {
			definiteMinioClient = MinioClient.builder()
					.endpoint(definiteEndPoint)
					.credentials(accessKeyId, accessKeySecret)
					.build();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		try {
			definiteMinioClientInternal = MinioClient.builder()
					.endpoint(definiteEndPointInternal)
					.credentials(accessKeyId, accessKeySecret)
					.build();
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
    }


    static public  MinioClient  getMinioClient() {
        return minioClient;
    }

	public static MinioClient getDeiniteMinioClient() {
		return definiteMinioClient;
	}

	public static MinioClient getDeiniteMinioClientInternal() {
		return definiteMinioClientInternal;
	}

	/**
	 * Builds a new client on each call, over HTTP with 30-second connect and socket timeouts and
	 * with payload signing on; the caller owns the result.
	 */
	public static AmazonS3 getAmazonS3() {
    	ClientConfiguration clientConfig = new ClientConfiguration();
		clientConfig.setConnectionTimeout(30*1000);
		clientConfig.setSocketTimeout(30*1000);
		clientConfig.setProtocol(Protocol.HTTP);
		S3ClientOptions options = S3ClientOptions.builder().setPayloadSigningEnabled(true).build();
		AmazonS3 ossClient = new AmazonS3Client(new BasicAWSCredentials(accessKeyId, accessKeySecret),clientConfig);
		ossClient.setEndpoint(ossEndPoint);
		ossClient.setS3ClientOptions(options);
		return ossClient;
	}


	public static String putObjectToAwsS3(MinioClient minioClient, Integer moduleId, String fileName, InputStream in,Boolean isDate, String customFilePath, String customFileName) {
		// 获取文件后缀
		String tempHouzhui= FileNameUtil.extName(fileName);
		String houzhui="";
		if(!StringUtils.isEmpty(tempHouzhui)) {
			houzhui="."+tempHouzhui;
		}
		String prefix= AwsBucketEnum.getModuleName(moduleId);
		// S3 bucket names need at least three characters, so "Ab" becomes "abx"; names of three or
		// more characters are not lowercased.
		if (prefix.length()<3) {
			prefix=prefix+"x";
			prefix=prefix.toLowerCase();
		}
		String key="";
		if (!StringUtils.isEmpty(customFilePath)&&!StringUtils.isEmpty(customFileName)) {
			// When both custom parts are given, the key is folder/name plus houzhui and no date
			// folder is used.
			key=customFilePath+"/"+customFileName+houzhui;
		}else {
			// 获取上传的文件路径（文件夹）
			key=isDate? BaseStorageKit.getImagePathWithDate(fileName):BaseStorageKit.getImagePathNoDate(fileName);
			// tempPath is used only when a custom name comes without a custom folder.
			String tempPath=isDate?DateUtils.format(new Date(), "yyyy/MM/dd")+"/":"noDate/";
			// 判断是否传入自定义路径 customFilePath
			if (!StringUtils.isEmpty(customFilePath)) {
				// With only a custom folder, the original fileName goes under it.
				key=customFilePath+"/"+fileName;
			}else if (!StringUtils.isEmpty(customFileName)) {
				key=tempPath+"/"+customFileName+houzhui;
			}
		}
		key=FileUtil.handelPath(key);
		try {
			// Size -1 with a part size of MIN_MULTIPART_SIZE (5 MiB) lets MinIO upload a stream of
			// unknown length in parts.
			minioClient.putObject(PutObjectArgs.builder()
					.bucket(prefix)
					.object(key)
					.stream(in, -1, ObjectWriteArgs.MIN_MULTIPART_SIZE)
					.build());
			// The returned key does not include the bucket, which is the module prefix.
			return key;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return null;
	}


	/**
	 * The URL is valid for ten minutes; an S3Exception gives null, and any other exception reaches
	 * the caller.
	 */
	public static String  getPresignedUrl(S3Presigner presigner, String bucketName, String keyName) {
		try {
			GetObjectRequest getObjectRequest = GetObjectRequest.builder()
					.bucket(bucketName)
					.key(keyName)
					.build();

			// Define the presigned URL request, here it's valid for 10 minutes
			GetObjectPresignRequest getObjectPresignRequest = GetObjectPresignRequest.builder()
					.signatureDuration(Duration.ofMinutes(10)) // The URL will expire in 10 minutes.
					.getObjectRequest(getObjectRequest)
					.build();

			PresignedGetObjectRequest presignedGetObjectRequest =
					presigner.presignGetObject(getObjectPresignRequest);

			System.out.println("Presigned URL: " + presignedGetObjectRequest.url());
			return presignedGetObjectRequest.url().toString();
		} catch (S3Exception e) {
			e.getStackTrace();
		}
		return null;
	}


	/**
	 * 使用aws-sdk 的 AmazonS3Client 上传文件
	 * @param ossClient  使用 aws-Sdk v1jar  的客户端
	 * @param moduleId 传入文件模块id
	 * @param fileName 文件名
	 * @param in  文件流
	 * @param isDate 是否需要日期路径
	 */

	public static CustResult putObjectV2ByAmazonS3(AmazonS3 ossClient,Integer moduleId,String fileName, InputStream in,Boolean isDate) {
		log.info("使用AmazonS3客户端");


		// This method maps the module through ModuleEnum, while putObjectToAwsS3 uses
		// AwsBucketEnum.
		String prefix= ModuleEnum.getModuleName(moduleId);
		if (prefix.length()<3) {
			prefix=prefix+"x";
			prefix=prefix.toLowerCase();
		}
		// 获取上传的文件路径（文件夹）
		String key=isDate?BaseStorageKit.getImagePathWithDate(fileName):BaseStorageKit.getImagePathNoDate(fileName);
		try {
			// 上传 封装处理
			System.setProperty("com.amazonaws.services.s3.enableV4", "false");
			ObjectMetadata meta = new ObjectMetadata();
			meta.setContentType(BaseStorageKit.contentType(fileName.substring(fileName.lastIndexOf(".") + 1)));
			meta.setCacheControl("no-cache");
			PutObjectRequest request = new PutObjectRequest(prefix, key, in, meta);
			request.setStorageClass(StorageClass.ReducedRedundancy);
			ossClient.putObject(request);
			System.out.println(request.getRedirectLocation());
			// The object is fetched right after the put to confirm it exists. The returned object
			// is closed right away.
			ossClient.getObject(request.getBucketName(), request.getKey()).close();
			CustResult custResult = new CustResult();

			// The URLs are path-style: base "/" bucket "/" key, so base, "abx" and "k.png" give
			// "base/abx/k.png".
			custResult.setAccessUrl(accessUrl+"/"+prefix+"/"+key);
			custResult.setAccessIntranetUrl(accessIntranet+"/"+prefix+"/"+key);
			custResult.setHttps(https+"/"+prefix+"/"+key);
			return custResult;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return null;

	}


	public   CustResult putObjectV2ByGoClient(MinioClient minioClient, Integer moduleId, String fileName, InputStream in,Boolean isDate) {
		String prefix= ModuleEnum.getModuleName(moduleId);
		if (prefix.length()<3) {
			prefix=prefix+"x";
			prefix=prefix.toLowerCase();
		}
		// 获取上传的文件路径（文件夹）
		String key=isDate?BaseStorageKit.getImagePathWithDate(fileName):BaseStorageKit.getImagePathNoDate(fileName);
		try {


			// 以表单方式提交至minio-go服务
			HttpRequest post = HttpUtil.createPost(minio_go_endpoint);
			// 判断目录是否存在，不存在则创建
			File directory = new File(minio_go_directory);
			// mkdir creates only the last level of the path; a missing parent makes it fail, which
			// is logged as a warning.
			if (!directory.exists() && !directory.isDirectory()) {
				log.info(directory + "目录不存在，需要创建");
				// 创建目录
				boolean mkdir = directory.mkdir();
				if(mkdir){
					log.info("文件夹创建成功！");
				}else {
					log.warn("文件夹创建失败！");
				}
			}
			// The UUID subdirectory gives each call a directory of its own, created with its
			// parents.
			File workDir = new File(minio_go_directory+"/"+UUID.randomUUID());
			workDir.mkdirs();
			File file = new File(workDir,fileName);
			Path basePath = workDir.toPath().toAbsolutePath().normalize();
			Path targetPath = file.toPath().toAbsolutePath().normalize();
			// Rejects names that resolve outside workDir, such as "../x", or to workDir itself,
			// such as ".".
			if (!targetPath.startsWith(basePath) || targetPath.equals(basePath)) {
				throw new IOException("文件名不合法: " + fileName);
			}
			// Each call writes into a directory of its own, so uploads with the same name do not share a file.
			boolean newFile = file.createNewFile();
			if (newFile) {
				log.info("文件创建成功 ！");
			}
			// inputstreamtofile also closes the caller's stream.
			inputstreamtofile(in,file);

			// 添加文件内容
			post.form("file",file);
			// 得到返回内容
			String body;
			try {
				body = post.execute().body();
			} finally {
				// The file is deleted before its directory because deleting a directory only works
				// once it is empty; both run even if the post fails.
				file.delete();
				workDir.delete();
			}
			// The response must hold "url" and "interalUrl"; if either is missing, toString
			// throws, the catch logs it and null is returned.
			JSONObject jsonObject = JSON.parseObject(body);
			Object interalUrl = jsonObject.get("interalUrl");
			Object url = jsonObject.get("url");
			CustResult custResult = new CustResult();

			custResult.setAccessUrl(url.toString());
			custResult.setAccessIntranetUrl(interalUrl.toString());
			// Unlike the other two URLs, the https one is built here from the prefix and key
			// rather than read from the response.
			custResult.setHttps(https+"/"+prefix+"/"+key);

			return custResult;
		} catch (Exception e) {
			log.error(e.getMessage(), e);
		}
		return null;
	}

	// 将流写入文件
	public void inputstreamtofile(InputStream ins, File file) throws IOException {
		// Copies in 8192-byte chunks until read returns -1, then closes both streams.
		OutputStream os = new FileOutputStream(file);
		int bytesRead = 0;
		byte[] buffer = new byte[8192];
		while ((bytesRead = ins.read(buffer, 0, 8192)) != -1) {
			os.write(buffer, 0, bytesRead);
		}
		os.close();
		ins.close();
	}

	public static String getOssBucketName() {
		return ossBucketName;
	}

	public static String getOssEndPoint() {
		return ossEndPoint;
	}

	/**
	 * 下载aws文件
	 * @param moduleName 桶名
	 * @param imagePath 文件路径/文件夹
	 * @return 文件流
	 */
	public static InputStream downloadFile(String moduleName, String imagePath) {
    	// Reads from the main client; moduleName is used directly as the bucket, and the caller
    	// must close the stream it gets back.
    	MinioClient minioClient = getMinioClient();
		try {
			InputStream tempStream = minioClient.getObject(GetObjectArgs.builder()
					.bucket(moduleName)
					.object(imagePath)
					.build());
			return tempStream;
		} catch (Exception e) {
			log.error("aws 下载出错 {}",e.getMessage());
			throw new RuntimeException(e.getMessage());
		}

	}





}
