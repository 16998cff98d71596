/*
 * Uploads, downloads, deletes and signs links for objects in one configured S3-compatible bucket.
 * The class is a Spring component so that init can read the injected config, but it copies every
 * value and client into static fields, so the static helpers work only after the container has run
 * init. Before that, they see null. init builds three AWS S3 clients that share credentials and
 * settings and differ only in endpoint. putObject turns a module id, the file name and optional
 * custom path and name into an object key, then uploads under that key. getExpiredUrl and
 * downloadFile always use the main client, while putObject and deleteObject use whichever client
 * the caller passes.
 */
package com.teldatro.dc.storage.broker.utils;

import cn.hutool.core.io.file.FileNameUtil;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.Protocol;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.S3ClientOptions;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;
import com.amazonaws.services.s3.model.PutObjectResult;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.StorageClass;
import com.teldatro.boot.kit.lang.StrKit;
import com.teldatro.boot.utils.date.DateUtils;
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.storage.broker.prefix.CtyunPrefix;

import java.io.InputStream;
import java.net.URL;
import java.util.Date;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class CtyunHelper
{

    private static final Logger log = LoggerFactory.getLogger(CtyunHelper.class);

    private static String accessUrl;

    private static String ossBucketName;

    private static String ossEndPoint;

    private static String definiteEndpoint;

    private static String definiteEndpointInternal;

    private static String accessKeyId;

    private static String accessKeySecret;

    private static AmazonS3 ossClient;

    private static AmazonS3 definiteClient;

    private static AmazonS3 definiteClientInternal;

    /**
     * Read only in init; the static methods cannot reach this instance field, which is why its
     * values are copied into static fields.
     */
    @Autowired
    private CtyunPrefix config;


    public static String getAccessUrl()
    {
        return accessUrl;
    }

    public static String getOosBucketName()
    {
        return ossBucketName;
    }

    @PostConstruct
    public void init()
    {
        accessKeyId = config.getAccessKeyId();
        accessKeySecret = config.getAccessKeySecret();
        ossEndPoint = config.getEndpoint();
        ossBucketName = config.getMaster().getBucketName();
        accessUrl = config.getMaster().getAccessUrl();
        definiteEndpoint = config.getDefiniteEndpoint();
        definiteEndpointInternal = config.getDefiniteEndpointInternal();

        // One ClientConfiguration and one S3ClientOptions object are shared by all three clients:
        // 30000 ms connect and socket timeouts, plain HTTP, and signed payloads.
        ClientConfiguration clientConfig = new ClientConfiguration();
        clientConfig.setConnectionTimeout(30000);
        clientConfig.setSocketTimeout(30000);
        clientConfig.setProtocol(Protocol.HTTP);
        S3ClientOptions options = S3ClientOptions.builder().setPayloadSigningEnabled(true).build();
        ossClient = new AmazonS3Client(new BasicAWSCredentials(accessKeyId, accessKeySecret), clientConfig);
        ossClient.setEndpoint(ossEndPoint);
        ossClient.setS3ClientOptions(options);

        definiteClient = new AmazonS3Client(new BasicAWSCredentials(accessKeyId, accessKeySecret), clientConfig);
        definiteClient.setEndpoint(definiteEndpoint);
        definiteClient.setS3ClientOptions(options);

        definiteClientInternal = new AmazonS3Client(new BasicAWSCredentials(accessKeyId, accessKeySecret), clientConfig);
        definiteClientInternal.setEndpoint(definiteEndpointInternal);
        definiteClientInternal.setS3ClientOptions(options);
    }


    public static AmazonS3 getAmazonS3()
    {
        return ossClient;
    }


    public static AmazonS3 getDefiniteAmazonS3()
    {
        return definiteClient;
    }


    public static AmazonS3 getDefiniteAmazonS3Internal()
    {
        return definiteClientInternal;
    }


    /**
     * Derives the key, uploads the stream and returns the key rather than a URL. For example, with
     * fileName "a.jpg", customFilePath "docs" and customFileName "rep", the key becomes
     * "docs/rep.jpg", and a non-blank module prefix "m" turns it into "m/docs/rep.jpg". The bucket
     * is always ossBucketName, whichever client is passed in.
     */
    public static String putObject(AmazonS3 ossClient, Integer moduleId, String fileName, InputStream in, String customFilePath, String customFileName)
    {
        // For "a.jpg" this gives "jpg", so houzhui becomes ".jpg". A name with no extension leaves
        // houzhui empty, so custom names get no dot.
        String tempHouzhui = FileNameUtil.extName(fileName);
        String houzhui = "";
        if (!StringUtils.isEmpty(tempHouzhui)) {
            houzhui = "." + tempHouzhui;
        }
        // This is a JVM-wide system property, so it also reaches every other S3 client in the
        // process. It is set before the request is built.
        System.setProperty("com.amazonaws.services.s3.enableV4", "false");
        String newFileName = fileName;
        String prefix = ModuleEnum.getModuleName(moduleId);
        // This default applies only when neither a custom path nor a custom name is given.
        String imagePath = BaseStorageKit.getImagePathWithDate(fileName);
        if (!StringUtils.isEmpty(customFilePath)) {
            // A custom path with no custom name keeps the original file name.
            imagePath = customFilePath + "/" + fileName;
            if (!StringUtils.isEmpty(customFileName)) {
                imagePath = customFilePath + "/" + customFileName + houzhui;
                newFileName = customFileName + houzhui;
            }
        } else if (!StringUtils.isEmpty(customFileName)) {
            // A custom name with no custom path is placed under today's date in yyyy/MM/dd form.
            imagePath = DateUtils.format(new Date(), "yyyy/MM/dd") + "/" + customFileName + houzhui;
            newFileName = customFileName + houzhui;
        }
        // A blank module name leaves the key without a module folder.
        if (!StrKit.isBlank(prefix)) {
            imagePath = prefix + "/" + imagePath;
        }
        //路径拼接可能会出现 //  将其置为 /
        imagePath = FileUtil.handelPath(imagePath);
        ObjectMetadata meta = new ObjectMetadata();
        // The content type is looked up from the text after the last "."; with no dot, lastIndexOf
        // returns -1, so the whole name is passed.
        meta.setContentType(BaseStorageKit.contentType(fileName.substring(fileName.lastIndexOf(".") + 1)));
        meta.setCacheControl("no-cache");

        PutObjectRequest request = new PutObjectRequest(ossBucketName, imagePath, in, meta);
        // Every upload is stored with the ReducedRedundancy storage class.
        request.setStorageClass(StorageClass.ReducedRedundancy);
        PutObjectResult result = ossClient.putObject(request);
        System.out.println("put object:" + imagePath + ",md5: " + result.getContentMd5());
        return imagePath;
    }


    /**
     * Returns 401104 without deleting when StrKit.subAfter finds no blank-free text after "." in
     * the path. Otherwise it deletes the key from ossBucketName through the given client and
     * returns 0.
     */
    public static Integer deleteObject(AmazonS3 oosClient, String filePath)
    {
        String fileType = StrKit.subAfter(filePath, ".", true);
        if (StrKit.isBlank(fileType)) {
            return 401104;
        }
        oosClient.deleteObject(ossBucketName, filePath);
        return 0;
    }


    public static String getOssBucketName()
    {
        return ossBucketName;
    }


    public static String getOssEndPoint()
    {
        return ossEndPoint;
    }


    /**
     * The presigned URL is signed by the main client for ossBucketName, is valid until expiration,
     * and is logged at info level.
     */
    public static String getExpiredUrl(String imagePath, Date expiration)
    {
        AmazonS3 amazonS3 = CtyunHelper.getAmazonS3();
        URL url = amazonS3.generatePresignedUrl(ossBucketName, imagePath, expiration);
        log.info(url.toString());
        return url.toString();
    }


    /**
     * The returned stream holds the HTTP connection open until the caller closes it.
     */
    public static InputStream downloadFile(String imagePath)
    {
        AmazonS3 amazonS3 = CtyunHelper.getAmazonS3();
        S3Object object = amazonS3.getObject(ossBucketName, imagePath);
        InputStream objectContent = object.getObjectContent();
        return objectContent;
    }

}
