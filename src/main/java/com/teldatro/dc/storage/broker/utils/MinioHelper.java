/*
 * Uploads to and downloads from MinIO, using the module name as the bucket. init copies the
 * injected config into static fields and builds clients for three endpoints: main, definite and
 * definite-internal. Each endpoint gets one MinIO client and one AWS S3 client. putObject uploads
 * with the MinIO SDK and putObjectV2ByAmazonS3 with the AWS SDK. Both derive the key the same way
 * and return a CustResult holding the key and URLs built from the configured bases.
 * putObjectV2ByGoClient writes the stream to a temporary file and posts it as a form to a separate
 * HTTP service. It is an instance method because it reads two @Value fields. The static helpers
 * depend on init having run first.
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
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.entity.CustResult;
import com.teldatro.dc.storage.broker.prefix.MinioPrefix;

import io.minio.BucketExistsArgs;
import io.minio.GetObjectArgs;
import io.minio.MinioClient;
import io.minio.ObjectWriteArgs;
import io.minio.PutObjectArgs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.UUID;

import javax.annotation.PostConstruct;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.util.StringUtils;

@Component
public class MinioHelper {

    private static final Logger log = LoggerFactory.getLogger(MinioHelper.class);


    private static String ossBucketName;

    private static String ossEndPoint;

    private static String definiteEndPoint;

    private static String definteEndPointInternal;

    private static String accessKeyId;

    private static String accessKeySecret;

    private static String accessUrl;

    private static String accessIntranet;

    private static String https;

    private static MinioClient minioClient;

    private static MinioClient definiteMinioClient;

    private static MinioClient definiteMinioClientInternal;

    private static AmazonS3 ossClient;

    private static AmazonS3 definiteClient;

    private static AmazonS3 definiteClientInternal;

    @Autowired
    private MinioPrefix config;

    /**
     * The URL that putObjectV2ByGoClient posts the file form to.
     */
    @Value("${minio-go-web.endpoint}")
    private String minio_go_endpoint;

    /**
     * The local parent directory under which putObjectV2ByGoClient creates a temporary directory
     * for each call.
     */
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
        definiteEndPoint = config.getDefiniteEndpoint();
        definteEndPointInternal = config.getDefiniteEndpointInternal();

        // Each MinIO client is built in its own try, so a bad endpoint only logs and leaves that
        // one client null while the others are still built.
        try {
            minioClient = MinioClient.builder().endpoint(ossEndPoint).credentials(accessKeyId, accessKeySecret).build();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        try {
            definiteMinioClient = MinioClient.builder().endpoint(definiteEndPoint).credentials(accessKeyId, accessKeySecret).build();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        try {
            definiteMinioClientInternal = MinioClient.builder().endpoint(definteEndPointInternal).credentials(accessKeyId, accessKeySecret).build();
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }

        // The AWS S3 clients mirror the MinIO ones per endpoint and share 30000 ms timeouts, plain
        // HTTP and signed payloads.
        ClientConfiguration clientConfig = new ClientConfiguration();
        clientConfig.setConnectionTimeout(30000);
        clientConfig.setSocketTimeout(30000);
        clientConfig.setProtocol(Protocol.HTTP);
        S3ClientOptions options = S3ClientOptions.builder().setPayloadSigningEnabled(true).build();
        ossClient = new AmazonS3Client(new BasicAWSCredentials(accessKeyId, accessKeySecret), clientConfig);
        ossClient.setEndpoint(ossEndPoint);
        ossClient.setS3ClientOptions(options);

        definiteClient = new AmazonS3Client(new BasicAWSCredentials(accessKeyId, accessKeySecret), clientConfig);
        definiteClient.setEndpoint(definiteEndPoint);
        definiteClient.setS3ClientOptions(options);

        definiteClientInternal = new AmazonS3Client(new BasicAWSCredentials(accessKeyId, accessKeySecret), clientConfig);
        definiteClientInternal.setEndpoint(definteEndPointInternal);
        definiteClientInternal.setS3ClientOptions(options);
    }


    public static MinioClient getMinioClient() {
        return minioClient;
    }


    public static MinioClient getDefiniteMinioClient() {
        return definiteMinioClient;
    }


    public static MinioClient getDefiniteMinioClientInternal() {
        return definiteMinioClientInternal;
    }


    public static AmazonS3 getAmazonS3() {
        return ossClient;
    }


    public static AmazonS3 getDefiniteAmazonS3() {
        return definiteClient;
    }


    public static AmazonS3 getDefiniteAmazonS3Internal() {
        return definiteClientInternal;
    }


    /**
     * Uploads through the MinIO SDK into a bucket named after the module. It returns a failure
     * result, with the message kept in the result, when the module name is empty or bucketExists
     * reports false. If the upload itself throws, the error is logged and null is returned, so
     * callers must handle three outcomes: success, a failure result, or null.
     */
    public static CustResult putObject(MinioClient minioClient, Integer moduleId, String fileName, InputStream in, Boolean isDate, String customFilePath, String customFileName) {

        String tempHouzhui = FileNameUtil.extName(fileName);
        String houzhui = "";
        if (!StringUtils.isEmpty(tempHouzhui)) {
            houzhui = "." + tempHouzhui;
        }
        String prefix = ModuleEnum.getModuleName(moduleId);
        String key = "";
        if (!StringUtils.isEmpty(prefix)) {
            // Names shorter than 3 characters get "x" appended and are then lower-cased. For
            // example, "AB" becomes "abx". Longer names keep their case.
            if (prefix.length() < 3) {
                prefix = prefix + "x";
                prefix = prefix.toLowerCase();
            }
            try {
                boolean b = minioClient.bucketExists(BucketExistsArgs.builder().bucket(prefix).build());
                if (!b) {
                    CustResult result = new CustResult();
                    result.setIsFail(true);
                    result.setMsg("桶不存在!");
                    return result;
                }
            } catch (Exception e) {
                log.error("AWS bucketExists: {}", e.getMessage());
            }
            // With both custom values set, the key is customFilePath/customFileName plus houzhui,
            // for example "docs/rep.png".
            if (!StringUtils.isEmpty(customFilePath) && !StringUtils.isEmpty(customFileName)) {
                key = customFilePath + "/" + customFileName + houzhui;
            } else {
                // tempPath is today's date as "yyyy/MM/dd/" when isDate is true, or "noDate/"
                // otherwise. It is used only when a custom name is given without a custom path.
                key = isDate ? BaseStorageKit.getImagePathWithDate(fileName) : BaseStorageKit.getImagePathNoDate(fileName);
                String tempPath = isDate ? DateUtils.format(new Date(), "yyyy/MM/dd") + "/" : "noDate/";
                if (!StringUtils.isEmpty(customFilePath)) {
                    key = customFilePath + "/" + fileName;
                } else if (!StringUtils.isEmpty(customFileName)) {
                    // tempPath already ends in "/", so this joins to "noDate//rep.png", which
                    // handelPath then collapses to "noDate/rep.png".
                    key = tempPath + "/" + customFileName + houzhui;
                }
            }
            // 路径拼接可能会出现 //  将其置为 /
            key = FileUtil.handelPath(key);
            try {
                // The size is left unknown (-1), so the stream is read to its end and sent in parts
                // of the minimum multipart size.
                minioClient.putObject(PutObjectArgs.builder().bucket(prefix).object(key).stream(in, -1, ObjectWriteArgs.MIN_MULTIPART_SIZE).build());
                CustResult custResult = new CustResult();
                // Each URL is a configured base, then the bucket, then the key. The public and OSS
                // URLs both use accessUrl, while the intranet and https URLs use their own bases.
                custResult.setAccessUrl(accessUrl + "/" + prefix + "/" + key);
                custResult.setOssUrl(accessUrl + "/" + prefix + "/" + key);
                custResult.setAccessIntranetUrl(accessIntranet + "/" + prefix + "/" + key);
                custResult.setHttps(https + "/" + prefix + "/" + key);
                custResult.setPath(key);
                custResult.setModuleId(moduleId);
                custResult.setStorageType(StorageTypeEnum.minio.getKey());
                return custResult;
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        } else {
            CustResult result = new CustResult();
            result.setIsFail(true);
            result.setMsg("桶不存在!");
            return result;
        }
        // Reached only when putObject threw.
        return null;
    }

    /**
     * Follows putObject's key and URL rules but uploads with the AWS SDK and skips the
     * bucket-existence check. A missing bucket therefore surfaces as a caught exception and a null
     * return rather than a failure result.
     */
    public static CustResult putObjectV2ByAmazonS3(AmazonS3 ossClient, Integer moduleId, String fileName, InputStream in, Boolean isDate, String customFilePath, String customFileName) {

        String tempHouzhui = FileNameUtil.extName(fileName);
        String houzhui = "";
        if (!StringUtils.isEmpty(tempHouzhui)) {
            houzhui = "." + tempHouzhui;
        }
        log.info("使用AmazonS3客户端");
        String prefix = ModuleEnum.getModuleName(moduleId);
        String key = "";
        if (!StringUtils.isEmpty(prefix)) {
            if (prefix.length() < 3) {
                prefix = prefix + "x";
                prefix = prefix.toLowerCase();
            }
            if (!StringUtils.isEmpty(customFilePath) && !StringUtils.isEmpty(customFileName)) {
                key = customFilePath + "/" + customFileName + houzhui;
            } else {
                key = isDate ? BaseStorageKit.getImagePathWithDate(fileName) : BaseStorageKit.getImagePathNoDate(fileName);
                String tempPath = isDate ? DateUtils.format(new Date(), "yyyy/MM/dd") + "/" : "noDate/";
                if (!StringUtils.isEmpty(customFilePath)) {
                    key = customFilePath + "/" + fileName;
                } else if (!StringUtils.isEmpty(customFileName)) {
                    key = tempPath + "/" + customFileName + houzhui;
                }
            }
            // 路径拼接可能会出现 //  将其置为 /
            key = FileUtil.handelPath(key);
            try {
                // This sets a JVM-wide system property before the request, so it affects every S3
                // client in the process.
                System.setProperty("com.amazonaws.services.s3.enableV4", "false");
                ObjectMetadata meta = new ObjectMetadata();
                // The content type comes from the text after the last "." in the original file
                // name, not from the derived key.
                meta.setContentType(BaseStorageKit.contentType(fileName.substring(fileName.lastIndexOf(".") + 1)));
                meta.setCacheControl("no-cache");
                PutObjectRequest request = new PutObjectRequest(prefix, key, in, meta);
                request.setStorageClass(StorageClass.ReducedRedundancy);
                ossClient.putObject(request);
                CustResult custResult = new CustResult();
                custResult.setAccessUrl(accessUrl + "/" + prefix + "/" + key);
                custResult.setOssUrl(accessUrl + "/" + prefix + "/" + key);
                custResult.setAccessIntranetUrl(accessIntranet + "/" + prefix + "/" + key);
                custResult.setHttps(https + "/" + prefix + "/" + key);
                custResult.setModuleId(moduleId);
                custResult.setPath(key);
                custResult.setStorageType(StorageTypeEnum.minio.getKey());
                return custResult;
            } catch (Exception e) {
                log.error(e.getMessage(), e);
            }
        } else {
            CustResult result = new CustResult();
            result.setIsFail(true);
            result.setMsg("桶不存在!");
            return result;
        }
        return null;
    }

    /**
     * The module name is lengthened like the other uploads, but it is not checked for emptiness
     * first, and this code runs outside the try block.
     */
    public CustResult putObjectV2ByGoClient(MinioClient minioClient, Integer moduleId, String fileName, InputStream in, Boolean isDate) {
        String prefix = ModuleEnum.getModuleName(moduleId);
        if (prefix.length() < 3) {
            prefix = prefix + "x";
            prefix = prefix.toLowerCase();
        }
        // This key is used only to build the https URL; the other URLs come from the service's
        // response.
        String key = isDate ? BaseStorageKit.getImagePathWithDate(fileName) : BaseStorageKit.getImagePathNoDate(fileName);
        try {
            HttpRequest post = HttpUtil.createPost(minio_go_endpoint);
            File directory = new File(minio_go_directory);
            // mkdir creates only the last level of the path. A failure is just logged, and the
            // mkdirs call below still builds the full path for the work directory.
            if (!directory.exists() && !directory.isDirectory()) {
                log.info(directory + "目录不存在，需要创建");
                boolean mkdir = directory.mkdir();
                if (mkdir) {
                    log.info("文件夹创建成功！");
                } else {
                    log.warn("文件夹创建失败！");
                }
            }
            // A random UUID names a fresh subdirectory for this call, and mkdirs creates any
            // missing parents.
            File workDir = new File(minio_go_directory + "/" + UUID.randomUUID());
            workDir.mkdirs();
            File file = new File(workDir, fileName);
            // Canonical paths resolve ".." and links. A fileName such as "../x" that lands outside
            // workDir, or "." that resolves to workDir itself, is rejected with an IOException,
            // which the catch below turns into a null return.
            File baseDir = workDir.getCanonicalFile();
            File targetFile = file.getCanonicalFile();
            if (!targetFile.toPath().startsWith(baseDir.toPath()) || targetFile.equals(baseDir)) {
                throw new IOException("文件名不合法: " + fileName);
            }
            // Each call writes into a directory of its own, so uploads with the same name do not share a file.
            boolean newFile = file.createNewFile();
            if (newFile) {
                log.info("文件创建成功 ！");
            }
            String body;
            try {
                // inputstreamtofile closes the caller's stream once copied, then the file goes
                // into the form field "file" and the response body is read as text.
                inputstreamtofile(in, file);
                post.form("file", file);
                body = post.execute().body();
            } finally {
                file.delete();
                workDir.delete();
            }
            // The response JSON must contain "url" and "interalUrl". If either is absent, toString
            // throws, and the catch returns null.
            JSONObject jsonObject = JSON.parseObject(body);
            Object interalUrl = jsonObject.get("interalUrl");
            Object url = jsonObject.get("url");
            CustResult custResult = new CustResult();
            custResult.setAccessUrl(url.toString());
            custResult.setAccessIntranetUrl(interalUrl.toString());
            custResult.setHttps(https + "/" + prefix + "/" + key);
            return custResult;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Copies in 8192-byte chunks until read returns -1, then closes the file and the input stream.
     */
    public void inputstreamtofile(InputStream ins, File file) throws IOException {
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
     * moduleName is used as the bucket name exactly as given, without the short-name padding that
     * the upload methods apply. Any error is logged and yields null, and the caller must close the
     * returned stream.
     */
    public static InputStream downloadFile(String moduleName, String imagePath) {

        MinioClient minioClient = MinioHelper.getMinioClient();
        try {
            InputStream tempStream = minioClient.getObject(GetObjectArgs.builder().bucket(moduleName).object(imagePath).build());
            return tempStream;
        } catch (Exception e) {
            log.error("minio 下载出错 {}", e.getMessage());
        }
        return null;
    }

}
