/*
 * Carries out object storage work against Aliyun OSS: single and resumable uploads, client-driven
 * multipart uploads, downloads, copies, metadata changes, deletes, presigned links, temporary
 * credentials and media duration probes. One of two constructors picks how the shared client signs
 * requests: a fixed access key pair, or credentials that an OIDC role client issues on demand.
 * Upload-side methods take an optional ClientConfigResult and go through getClient. getClient
 * reuses the shared client or a cached per-credential client. Download, copy, metadata, existence,
 * delete and presign methods always use the shared client. Multipart uploads need init, then one
 * call per part, then complete or abort, all with the same uploadId.
 */
package com.teldatro.dc.storage.broker.process.upload;

import com.aliyun.credentials.Client;
import com.aliyun.credentials.models.Config;
import com.aliyun.credentials.models.CredentialModel;
import com.aliyun.oss.ClientBuilderConfiguration;
import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClient;
import com.aliyun.oss.OSSClientBuilder;
import com.aliyun.oss.common.auth.Credentials;
import com.aliyun.oss.common.auth.CredentialsProvider;
import com.aliyun.oss.common.auth.DefaultCredentials;
import com.aliyun.oss.common.comm.SignVersion;
import com.aliyun.oss.model.AbortMultipartUploadRequest;
import com.aliyun.oss.model.CompleteMultipartUploadRequest;
import com.aliyun.oss.model.CompleteMultipartUploadResult;
import com.aliyun.oss.model.CopyObjectRequest;
import com.aliyun.oss.model.CopyObjectResult;
import com.aliyun.oss.model.GeneratePresignedUrlRequest;
import com.aliyun.oss.model.GenericRequest;
import com.aliyun.oss.model.GetObjectRequest;
import com.aliyun.oss.model.InitiateMultipartUploadRequest;
import com.aliyun.oss.model.InitiateMultipartUploadResult;
import com.aliyun.oss.model.OSSObject;
import com.aliyun.oss.model.ObjectMetadata;
import com.aliyun.oss.model.PartETag;
import com.aliyun.oss.model.PutObjectResult;
import com.aliyun.oss.model.UploadFileRequest;
import com.aliyun.oss.model.UploadPartRequest;
import com.aliyun.oss.model.UploadPartResult;
import com.aliyun.oss.model.VoidResult;
import com.aliyuncs.DefaultAcsClient;
import com.aliyuncs.auth.sts.AssumeRoleRequest;
import com.aliyuncs.auth.sts.AssumeRoleResponse;
import com.aliyuncs.http.MethodType;
import com.aliyuncs.profile.DefaultProfile;
import com.aliyuncs.profile.IClientProfile;
import com.teldatro.dc.base62.Base62Processor;
import com.teldatro.dc.storage.broker.entity.DcPartEtag;
import com.teldatro.dc.storage.broker.json.JsonObject;
import com.teldatro.dc.storage.broker.model.constant.StorageBucketConstant;
import com.teldatro.dc.storage.broker.model.dto.AliyunImmVideoInfo;
import com.teldatro.dc.storage.broker.model.enums.StateEnum;
import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;
import com.teldatro.dc.storage.broker.model.result.StorageFileResult;
import com.teldatro.dc.storage.broker.model.result.StorageMetaResult;
import com.teldatro.dc.storage.broker.model.result.StorageSequelResult;
import com.teldatro.dc.storage.broker.model.result.StorageStateResult;
import com.teldatro.dc.storage.broker.model.result.StorageStsTokenResult;
import com.teldatro.dc.storage.broker.model.result.StorageTranslateUrlResult;
import com.teldatro.dc.storage.broker.model.result.StorageUrlResult;
import com.teldatro.dc.storage.broker.model.result.StorageVideoInfoResult;
import com.teldatro.dc.storage.broker.process.AbstractOssProcess;
import com.teldatro.dc.storage.broker.process.listener.AliyunUploadProgressListener;
import com.teldatro.dc.storage.broker.process.listener.UploadProgressListener;
import com.teldatro.dc.util.LruCache;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AliyunOssUploadProcessor extends AbstractOssProcess {
    private static final Logger log = LoggerFactory.getLogger(AliyunOssUploadProcessor.class);

    /**
     * Default client for every call. It is replaced per request only when getClient finds a full
     * set of caller credentials.
     */
    private OSS client;
    /**
     * Set only by the OIDC constructor. doTemporaryUploadKey checks it first, so when it is
     * present it wins over acsClient.
     */
    private Client credentialsClient;
    /**
     * Set only by the access-key constructor, and used to call AssumeRole when no
     * credentialsClient exists.
     */
    private DefaultAcsClient acsClient;
    /**
     * The role that AssumeRole asks for: ALIBABA_CLOUD_ROLE_ARN from the environment, as for the
     * OIDC client, else the placeholder, which names no real account.
     */
    private static final String FINAL_ROLE_ARN = System.getenv().getOrDefault("ALIBABA_CLOUD_ROLE_ARN", "acs:ram::YOUR_ACCOUNT_ID:role/oss-arn");

    /**
     * Holds up to five clients built from caller-supplied temporary credentials. When an entry is
     * dropped through removeNodeProcess, its client is shut down, so a client taken from here must
     * not be kept after it leaves the cache.
     */
    private LruCache<String, OSSClient> cache = new LruCache<>(5,"aliyun-ossClient-lru-cache") {
        @Override
        public void removeNodeProcess(String k, OSSClient v) {
            if (v != null){
                log.info("lru去除{}, 相关client已经关闭",k);
                v.shutdown();
            }
        }
    };

    /**
     * Access-key setup: the same key pair builds the OSS client and the STS profile. This leaves
     * credentialsClient null, so temporary keys come from AssumeRole.
     */
    public AliyunOssUploadProcessor(
            String definiteEndpoint,
            String regionId,
            String accessKeyId,
            String accessKeySecret,
            String type,
            String accessUrl,
            String accessHost,
            String accessHostIntranet,
            String accessIntranet,
            String defaultBucketName,
            String prefixPath,
            boolean isAllUrlToken
    ) {
        super(defaultBucketName, "aliyun", type, accessUrl, accessIntranet, accessHost, accessHostIntranet, prefixPath, isAllUrlToken);

        //通过ak,sk创建client
        this.client = new OSSClientBuilder().build(definiteEndpoint, accessKeyId, accessKeySecret);
        // The endpoint is passed unchanged, so it decides which network the client reaches.
        log.info("aliyun的外网client通过ak,sk启动完成");

        //初始化用于申请临时秘钥的acsClient
        IClientProfile profile = DefaultProfile.getProfile(regionId, accessKeyId, accessKeySecret);
        // acsClient is bound to regionId. doTemporaryUploadKey sends AssumeRole through it with
        // FINAL_ROLE_ARN.
        this.acsClient = new DefaultAcsClient(profile);
    }

    /**
     * Keyless setup: the role and OIDC settings come from the environment, and acsClient stays
     * null. configType selects the credential kind that the credentials library builds.
     */
    public AliyunOssUploadProcessor(
            String definiteEndpoint,
            String regionId,
            String configType,
            String policy,
            int roleSessionExpiration,
            String type,
            String accessUrl,
            String accessHost,
            String accessHostIntranet,
            String accessIntranet,
            String defaultBucketName,
            String prefixPath,
            boolean isAllUrlToken
    ) {
        super(defaultBucketName, "aliyun", type, accessUrl, accessIntranet, accessHost, accessHostIntranet, prefixPath, isAllUrlToken);

        //从环境变量读取角色及OIDC配置
        String roleArn = System.getenv("ALIBABA_CLOUD_ROLE_ARN");
        // Any of these three variables can be unset; getenv then yields null and the Config gets
        // null for that field.
        String oidcProviderArn = System.getenv("ALIBABA_CLOUD_OIDC_PROVIDER_ARN");
        String oidcTokenFilePath = System.getenv("ALIBABA_CLOUD_OIDC_TOKEN_FILE_PATH");

        Config config = new Config();
        config.setType(configType);
        config.setRoleArn(roleArn);
        config.setPolicy(policy);
        config.setRoleSessionExpiration(roleSessionExpiration);
        config.setOidcProviderArn(oidcProviderArn);
        config.setOidcTokenFilePath(oidcTokenFilePath);
        config.setRoleSessionExpiration(expiration);

        // One credentials client serves both the OSS provider below and doTemporaryUploadKey, so
        // both see the same credential.
        this.credentialsClient = new Client(config);
        // Adapts the credentials client to the OSS SDK. getCredentials asks it for a credential on
        // every call, and setCredentials ignores what it is given.
        CredentialsProvider credentialsProvider = new CredentialsProvider() {
            @Override
            public void setCredentials(Credentials credentials) {
            }
            @Override
            public Credentials getCredentials() {
                CredentialModel credential = credentialsClient.getCredential();
                return new DefaultCredentials(credential.getAccessKeyId(), credential.getAccessKeySecret(), credential.getSecurityToken());
            }
        };
        ClientBuilderConfiguration clientBuilderConfiguration = new ClientBuilderConfiguration();
        // V4 signing needs the region, which is why regionId is passed to the builder as well as
        // the endpoint.
        clientBuilderConfiguration.setSignatureVersion(SignVersion.V4);
        this.client = OSSClientBuilder.create().endpoint(definiteEndpoint).credentialsProvider(credentialsProvider)
                .clientConfiguration(clientBuilderConfiguration).region(regionId).build();
        log.info("aliyun的内网client已经通过动态key的方式启动完成");
    }

    /**
     * oss文件上传(断点续传，最后也是个合片的操作)
     */
    @Override
    public StorageUrlResult doUpload(String bucketName, String path, File file, String businessCode, StorageMetaResult metaResult, ClientConfigResult clientConfig, UploadProgressListener listener) throws Throwable {
        // metaResult must be non-null, because getObjectMetadata reads it directly.
        ObjectMetadata metadata = getObjectMetadata(metaResult);
        UploadFileRequest uploadFileRequest = new UploadFileRequest(bucketName, path);
        // 指定上传的本地文件
        uploadFileRequest.setUploadFile(file.getAbsolutePath());
        // 指定上传并发线程数
        uploadFileRequest.setTaskNum(10);
        // 指定上传的分片大小
        uploadFileRequest.setPartSize(1024 * 1024 * 5);
        // 开启断点续传
        uploadFileRequest.setEnableCheckpoint(true);
        // Parts are 5 * 1024 * 1024 = 5,242,880 bytes and go up on ten threads. A 12 MiB file goes
        // up as parts of 5, 5 and 2 MiB. With checkpointing on, a repeated call for the same file
        // can resume from parts already sent.
        uploadFileRequest.setObjectMetadata(metadata);
        // The listener is cast, so any listener passed here must be an
        // AliyunUploadProgressListener, or a ClassCastException is thrown.
        if (listener != null) {
            uploadFileRequest.setProgressListener((AliyunUploadProgressListener)listener);
        }
        OSS ossClient = getClient(clientConfig);
        // uploadFile blocks until the parts are combined. The request id and ETag come from that
        // final combining step.
        CompleteMultipartUploadResult multipartUploadResult = ossClient.uploadFile(uploadFileRequest).getMultipartUploadResult();
        //返回结果
        StorageUrlResult result = new StorageUrlResult(path, bucketName);
        // With no client config, or when the config asks for it, getUrl replaces the bare path and
        // bucket result. Otherwise only path and bucket are returned.
        if (clientConfig == null || clientConfig.isUrlExists()) {
            result = getUrl(bucketName, path, businessCode);
        }
        // Set after a possible replacement, so the ids stay on whichever result is returned.
        result.setRequestId(multipartUploadResult.getRequestId());
        result.seteTag(multipartUploadResult.getETag());
        return result;
    }

    /**
     * oss文件上传（流式上传和文件上传）
     */
    @Override
    public StorageUrlResult doUploadObject(String bucketName,String path,InputStream inputStream, File file,String businessCode,StorageMetaResult metaResult, ClientConfigResult clientConfig, UploadProgressListener listener) throws Throwable {
        // A null file means the stream is uploaded; a non-null file wins and the stream is
        // ignored.
        ObjectMetadata metadata = getObjectMetadata(metaResult);
        PutObjectResult putObjectResult;
        if (file == null){
            OSS ossClient = getClient(clientConfig);
            putObjectResult = ossClient.putObject(bucketName, path, inputStream, metadata);
        }else {
            OSS ossClient = getClient(clientConfig);
            putObjectResult = ossClient.putObject(bucketName, path, file, metadata);
        }
        StorageUrlResult result = new StorageUrlResult(path, bucketName);
        if (clientConfig == null || clientConfig.isUrlExists()) {
            result = getUrl(bucketName, path, businessCode);
        }
        result.setRequestId(putObjectResult.getRequestId());
        result.seteTag(putObjectResult.getETag());
        // No progress events come from the SDK here: the listener only hears uploadSuccess, after
        // the put has returned.
        if (listener != null){
            listener.uploadSuccess();
        }
        return result;
    }

    /**
     *  1.
     *  1.1 开始分段上传任务requestId
     *  1.2 开始分段上传任务uploadId
     *  2. 通过每组分段上传requestId
     *  3. 完成分段上传
     */
    @Override
    public StorageSequelResult doInitSequelUpload(String bucketName, String path,StorageMetaResult metaResult, ClientConfigResult clientConfig) throws Throwable {
        //1. 初始化分段上传请求
        InitiateMultipartUploadRequest request = new InitiateMultipartUploadRequest(bucketName, path);
        // Metadata set here is fixed at init time; the part and complete calls send none of their
        // own.
        ObjectMetadata metadata = getObjectMetadata(metaResult);
        request.setObjectMetadata(metadata);
        OSS ossClient = getClient(clientConfig);
        InitiateMultipartUploadResult upResult = ossClient.initiateMultipartUpload(request);
        // The uploadId returned here must be passed to every part, complete and abort call for
        // this object.
        return new StorageSequelResult(upResult.getRequestId(), upResult.getUploadId());
    }

    /**
     * 2.上传单个分片
     * @param file 分片文件
     */
    @Override
    public StorageSequelResult doUploadSequelMultipart(String bucketName, String path, File file, String uploadId, long curPartSize, int num, ClientConfigResult clientConfig) throws Throwable {
        //2.1 上传缓冲区
        try (InputStream inputStream = Files.newInputStream(file.toPath())) {
            // The stream is closed by try-with-resources once the part is sent. num counts from
            // zero but OSS part numbers start at 1, so num 0 is sent as part 1 and num 4 as part
            // 5.
            UploadPartRequest uploadPartRequest = new UploadPartRequest();
            uploadPartRequest.setBucketName(bucketName);
            uploadPartRequest.setKey(path);
            uploadPartRequest.setUploadId(uploadId);
            uploadPartRequest.setInputStream(inputStream);
            // 设置分片大小
            uploadPartRequest.setPartSize(curPartSize);
            // 设置分片号，从1开始
            uploadPartRequest.setPartNumber(num + 1);
            // 调用uploadPart方法上传分片
            OSS ossClient = getClient(clientConfig);
            UploadPartResult uploadPartResult = ossClient.uploadPart(uploadPartRequest);
            PartETag partETag = uploadPartResult.getPartETag();
            // Copies number, ETag, size and CRC into DcPartEtag so the caller can keep them and
            // hand them back to doUploadSequelComplete.
            DcPartEtag dcPartEtag = new DcPartEtag(partETag.getPartNumber(), partETag.getETag(),partETag.getPartSize(),partETag.getPartCRC());
            return new StorageSequelResult(uploadPartResult.getRequestId(), uploadId, dcPartEtag);
        }
    }

    @Override
    public StorageUrlResult doUploadSequelComplete(String bucketName, String path, String uploadId, List<DcPartEtag> dcPartEtagList, String businessCode, ClientConfigResult clientConfig,StorageMetaResult metaResult) {
        // 创建PartETag集合。PartETag由分片的ETag和分片号组成。
        List<PartETag> partETagList = new ArrayList<>();
        log.info("uploadSequelComplete, uploadId:{}, partSize:{}", uploadId, dcPartEtagList.size());
        // Part numbers already taken, so that a part reported twice (for example after a retry) is
        // sent only once.
        Set<Integer> uploadPartNumber = new HashSet<>();
        for (int index = 0; index < dcPartEtagList.size(); index++) {
            DcPartEtag dcPartEtag = dcPartEtagList.get(index);
            log.info("uploadSequelComplete, {}, partNumber:{}, part size:{}", index, dcPartEtag.getPartNumber(), dcPartEtag.getPartSize());
            // The first entry for a number wins. With numbers 1, 2, 2, 3 the list sent is 1, 2, 3
            // and holds the first 2. Order is kept as given, not sorted.
            if (uploadPartNumber.contains(dcPartEtag.getPartNumber())) {
                log.info("{}, partNumber:{}, part size:{}, part has been uploaded, discard it!", index, dcPartEtag.getPartNumber(), dcPartEtag.getPartSize());
                continue;
            }
            uploadPartNumber.add(dcPartEtag.getPartNumber());
            // The size and CRC come from the stored entry, so they must be the values uploadPart
            // returned for that part.
            PartETag part = new PartETag(dcPartEtag.getPartNumber(), dcPartEtag.getETag(), dcPartEtag.getPartSize(), dcPartEtag.getPartCRC());
            partETagList.add(part);
        }

        //3.1 分段上传完成操作
        CompleteMultipartUploadRequest completeMultipartUploadRequest =
                new CompleteMultipartUploadRequest(bucketName, path, uploadId, partETagList);
        // 完成上传。
        OSS ossClient = getClient(clientConfig);
        // Uses the same getClient choice as the other upload calls, so the config should carry the
        // credentials that started the upload.
        CompleteMultipartUploadResult uploadResult =
                ossClient.completeMultipartUpload(completeMultipartUploadRequest);
        StorageUrlResult result = new StorageUrlResult(path, bucketName);
        if (clientConfig == null || clientConfig.isUrlExists()) {
            result = getUrl(bucketName, path, businessCode);
        }
        result.setRequestId(uploadResult.getRequestId());
        result.seteTag(uploadResult.getETag());
        return result;
    }


    @Override
    public StorageStateResult doAbortSequelUpload(String bucketName,String path,String uploadId, ClientConfigResult clientConfig) throws Throwable {
        // Needs the bucket, key and uploadId used at init. Any parts already uploaded under that
        // id are discarded by OSS.
        AbortMultipartUploadRequest abortMultipartUploadRequest = new AbortMultipartUploadRequest(bucketName, path, uploadId);
        OSS ossClient = getClient(clientConfig);
        VoidResult result = ossClient.abortMultipartUpload(abortMultipartUploadRequest);
        // The state is always success when no exception is thrown. A failure surfaces as an
        // exception from the SDK.
        return new StorageStateResult(StateEnum.SUCCESS.getCode(),result.getRequestId());
    }

    @Override
    public StorageFileResult doDownLoadFile(String bucketName, String path,String storagePath) throws Throwable {
        // Any missing parent folders and the target file are created first, so the SDK writes into
        // an existing file.
        File file = new File(storagePath);
        if(!file.exists()){
            if(!file.getParentFile().exists()){
                file.getParentFile().mkdirs();
            }
            file.createNewFile();
        }
        // Uses the shared client, so downloads never use caller credentials.
        ObjectMetadata metadata = client.getObject(new GetObjectRequest(bucketName, path), file);
        return new StorageFileResult(file, metadata.getRequestId(),metadata.getETag());
    }

    @Override
    public StorageTranslateUrlResult doGetTranslateUrl(String targetBucketName, String bucketName,String targetPath, String path,String businessCode) throws Throwable {
        //1. 拼接Oss的源文件
        StringBuilder sourceUrl = new StringBuilder("oss://");
        sourceUrl.append(bucketName).append("/").append(path);
        //2. 获取转码后文件地址
        StorageUrlResult translateUrl = getUrl(targetBucketName, targetPath,businessCode);
        //3. 拼接Oss转码之后的文件
        StringBuilder targetUrl = new StringBuilder("oss://");
        targetUrl.append(targetBucketName).append("/").append(targetPath);
        // Target locator first, then source, then the public link from getUrl; the last two fields
        // are left null.
        return new StorageTranslateUrlResult(targetUrl.toString(),sourceUrl.toString(),translateUrl.getOssUrl(),null,null);
    }

    @Override
    public StorageUrlResult doUpdateFileMeta(String bucketName,String path,StorageMetaResult metaResult){
        //更新文件元数据
        ObjectMetadata metadata = getObjectMetadata(metaResult);
        // Source and destination are the same object, so OSS keeps the content and only swaps its
        // metadata for the new set.
        CopyObjectRequest copyObjectRequest = new CopyObjectRequest(bucketName,path,bucketName,path);
        copyObjectRequest.setNewObjectMetadata(metadata);

        // The object must already exist, because the copy reads it as its own source.
        CopyObjectResult copyObjectResult = client.copyObject(copyObjectRequest);
        // No business code is passed here, so getUrl builds the link without one.
        StorageUrlResult result = getUrl(bucketName, path,null);
        result.seteTag(copyObjectResult.getETag());
        result.setRequestId(copyObjectResult.getRequestId());
        return result;
    }


    @Override
    public StorageStateResult doObjectExists(String bucketName, String path) throws Throwable {
        boolean exists = client.doesObjectExist(bucketName, path);
        // Existence is reported as 1 for present and 0 for absent, with no request id.
        Integer state = 1;
        if (!exists)
            state = 0;
        return new StorageStateResult(state, null);
    }

    @Override
    public StorageStateResult doStandardDeleteFile(String bucketName, String path) throws Throwable {
        // The state is always success once the SDK call returns.
        VoidResult voidResult = client.deleteObject(bucketName, path);
        return new StorageStateResult(StateEnum.SUCCESS.getCode(),voidResult.getRequestId());
    }


    /**
     * 拷贝文件
     */
    @Override
    public StorageUrlResult doCopyFile(String fromBucket, String fromPath, String toBucket, String toPath,String businessCode) throws Throwable {
        // Copies with the shared client, so the caller's credentials play no part.
        CopyObjectResult copyObjectResult = this.client.copyObject(fromBucket, fromPath, toBucket, toPath);
        // Unlike the upload paths, a link is always built here.
        StorageUrlResult result = getUrl(toBucket, toPath,businessCode);
        result.seteTag(copyObjectResult.getETag());
        result.setRequestId(copyObjectResult.getRequestId());
        return result;
    }

    @Override
    public StorageUrlResult doGetExpiredUrl(String bucketName,String path,long time,String style) throws Throwable {
        GeneratePresignedUrlRequest req = new GeneratePresignedUrlRequest(bucketName, path);
        // time is in milliseconds added to now. A time of 3,600,000 gives a link valid for one
        // hour.
        Date expires = new Date(new Date().getTime() + time);
        req.setExpiration(expires);
        // A non-empty style is sent as the OSS process parameter, so the signed link returns the
        // processed object.
        if(StringUtils.isNotEmpty(style)){
            req.setProcess(style);
        }
        // Signing is local to the client and needs no request to OSS.
        URL url = client.generatePresignedUrl(req);
        return getUrlByOldUrl(bucketName,url.toString(),path);
    }

    @Override
    public StorageMetaResult doGetObjectMeta(String bucketName, String path) throws Throwable {
        GenericRequest getObjectMetadataRequest = new GenericRequest(bucketName, path);
        // A HEAD-style request: it returns metadata only, not the object body.
        ObjectMetadata metadata = client.getObjectMetadata(getObjectMetadataRequest);
        StorageMetaResult result = new StorageMetaResult();
        result.setCacheControl(metadata.getCacheControl());
        result.setContentDisposition(metadata.getContentDisposition());
        result.setContentType(metadata.getContentType());
        // Read from the user metadata map and cast to String.
        result.setxOssForbidOverwrite((String) metadata.getUserMetadata().get("x-oss-forbid-overwrite"));
        result.seteTag(metadata.getETag());
        result.setRequestId(metadata.getRequestId());
        return result;
    }

    /**
     * 申请临时秘钥
     */
    @Override
    public StorageStsTokenResult doTemporaryUploadKey(String businessCode) throws Throwable {
        //临时秘钥结果
        StorageStsTokenResult result = new StorageStsTokenResult();
        // With the OIDC setup, the credential comes straight from the credentials client and no
        // role session name or request id is set.
        if (credentialsClient != null) {
            CredentialModel credentials = credentialsClient.getCredential();
            result.setAccessKeyId(credentials.getAccessKeyId());
            result.setAccessKeySecret(credentials.getAccessKeySecret());
            result.setSecurityToken(credentials.getSecurityToken());
            result.setExpireTime(credentials.getExpiration());
        }else if (acsClient != null){
            //1. 创建ACS请求
            AssumeRoleRequest request = new AssumeRoleRequest();
            // The role session name is the business code, so it must meet the naming rules of
            // AssumeRole.
            request.setSysMethod(MethodType.POST);
            request.setRoleSessionName(businessCode);
            // The session length in seconds comes from the inherited expiration value.
            request.setDurationSeconds((long) expiration);
            request.setRoleArn(FINAL_ROLE_ARN);

            //2. 执行请求
            AssumeRoleResponse response = acsClient.getAcsResponse(request);

            //3. 返回临时凭证和requestId
            if (response != null) {
                // Each part of the response is checked for null on its own, so a partial response
                // still fills what it can.
                result.setRequestId(response.getRequestId());
            }
            if (response != null && response.getCredentials() != null) {
                AssumeRoleResponse.Credentials credentials = response.getCredentials();
                // The expiry string must be in ISO-8601 instant form for Instant.parse, and is
                // stored as epoch seconds.
                Instant instant = Instant.parse(credentials.getExpiration());
                long timpTamp = instant.getEpochSecond();
                result.setExpireTime(timpTamp);
                result.setAccessKeyId(credentials.getAccessKeyId());
                result.setAccessKeySecret(credentials.getAccessKeySecret());
                result.setSecurityToken(credentials.getSecurityToken());
            }
            // Role ARN and role id are filled only on this branch; the OIDC branch leaves them
            // unset.
            if (response != null && response.getAssumedRoleUser() != null) {
                AssumeRoleResponse.AssumedRoleUser assumedRoleUser = response.getAssumedRoleUser();
                result.setArn(assumedRoleUser.getArn());
                result.setAssumeRoleId(assumedRoleUser.getAssumedRoleId());
            }
        }
        return result;
    }

    @Override
    public StorageVideoInfoResult doGetVideoTime(String filType,String bucketName, String path) {
        StorageVideoInfoResult videoInfoResult = new StorageVideoInfoResult();
        // Types in neither list return an empty result without any call to OSS.
        if (StorageBucketConstant.VIDEO_CHECK_TYPE.contains(filType) || StorageBucketConstant.AUDIO_CHECK_TYPE.contains(filType) ) {
            try {
                //1. 借助Oss的相关参数查看视频时长
                GetObjectRequest getObjectRequest = new GetObjectRequest(bucketName, path);
                //根据不同视频类型进行不同的视频时长获取
                if (StorageBucketConstant.VIDEO_CHECK_TYPE.contains(filType)) {
                    // The process parameter makes OSS return a JSON description of the media
                    // instead of its bytes.
                    getObjectRequest.setProcess("video/info");
                } else {
                    getObjectRequest.setProcess("audio/info");
                }
                OSSObject object = client.getObject(getObjectRequest);
                //2. 获取到Json信息
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // Reads the body 1024 bytes at a time until read returns -1, so a body of any
                // length is gathered whole.
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = object.getObjectContent().read(buffer)) != -1) {
                    baos.write(buffer, 0, bytesRead);
                }
                // Decoded as UTF-8 before JSON parsing.
                String videoInfo = baos.toString("UTF-8");

                //3. 转化为相关对象数据
                AliyunImmVideoInfo video = JsonObject.toObjectField(AliyunImmVideoInfo.class, videoInfo);
                // A missing parse result or missing duration leaves the result empty rather than
                // failing.
                if (video != null && video.getDuration() != null) {
                    // longValue drops any fraction of the duration.
                    videoInfoResult.setVideoTime(video.getDuration().longValue());
                    videoInfoResult.setRequestId(video.getRequestId());
                }
            } catch (IOException exception) {
                // Only I/O errors are caught and give an empty result; other exceptions pass to
                // the caller.
                log.error("uploadSequelComplete getObject videoInfo Caught an Exception, error message:{}", exception.toString());
                return videoInfoResult;
            }
        }
        return videoInfoResult;
    }

    /**
     * 获取client客户端
     */
    private OSS getClient(ClientConfigResult clientConfig){
        // Caller credentials are used only when all four of key id, secret, security token and
        // endpoint are non-empty. A single empty field falls back to the shared client.
        if (clientConfig == null || StringUtils.isEmpty(clientConfig.getAccessKeyId()) || StringUtils.isEmpty(clientConfig.getEndpoint()) || StringUtils.isEmpty(clientConfig.getAccessKeySecret()) || StringUtils.isEmpty(clientConfig.getSecurityToken()))
            return client;
        // The Base62 form of the config key names the cache slot, so configs with equal keys share
        // one client.
        String key = Base62Processor.encode(clientConfig.getKey());
        // Looked up and filled under the cache's lock, so that concurrent misses build one client.
        synchronized (cache) {
            // Checking and filling under one lock means two threads that miss at once still build
            // a single client.
            OSSClient ossClient = cache.get(key);
            if (ossClient == null){
                // Built with a security token, so this client only works while that temporary
                // credential is valid.
                ossClient = new OSSClient(clientConfig.getEndpoint(), clientConfig.getAccessKeyId(), clientConfig.getAccessKeySecret(), clientConfig.getSecurityToken());
                cache.put(key, ossClient);
            }
            return ossClient;
        }
    }

    /**
     * Builds the object metadata for every upload path from metaResult, which must be non-null.
     */
    private ObjectMetadata getObjectMetadata(StorageMetaResult metaResult) {
        ObjectMetadata metadata = new ObjectMetadata();
        metadata.setContentType(metaResult.getContentType());
        // The forbid-overwrite header is set even when its value is empty or null.
        metadata.setHeader("x-oss-forbid-overwrite", metaResult.getxOssForbidOverwrite());
        //下载的缓存设置
        if (StringUtils.isNotEmpty(metaResult.getCacheControl())){
            metadata.setCacheControl(metaResult.getCacheControl());
        }
        if (StringUtils.isNotEmpty(metaResult.getContentDisposition())){
            metadata.setContentDisposition(metaResult.getContentDisposition());
        }
        return metadata;
    }
}
