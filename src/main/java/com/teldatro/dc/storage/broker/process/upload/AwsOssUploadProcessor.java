/*
 * Uploads files and streams to an S3-compatible object store through the AWS SDK v2 async client,
 * and builds time-limited download URLs. A single S3AsyncClient, built in the constructor against
 * an overridden endpoint, is shared by three kinds of work: whole-file uploads through the
 * transfer manager, direct putObject calls, and multipart calls. A separate presigner signs GET
 * URLs. Multipart uploads need a fixed order of calls: doInitSequelUpload returns an upload id,
 * doUploadSequelMultipart sends one part per call and returns its ETag, and then
 * doUploadSequelComplete joins the collected ETags or doAbortSequelUpload discards them. Every
 * operation blocks on join(), so callers get their results synchronously, and every upload path
 * reads its headers through getObjectMetadata.
 */
package com.teldatro.dc.storage.broker.process.upload;

import com.teldatro.dc.storage.broker.entity.DcPartEtag;
import com.teldatro.dc.storage.broker.model.enums.StateEnum;
import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;
import com.teldatro.dc.storage.broker.model.result.StorageMetaResult;
import com.teldatro.dc.storage.broker.model.result.StorageSequelResult;
import com.teldatro.dc.storage.broker.model.result.StorageStateResult;
import com.teldatro.dc.storage.broker.model.result.StorageUrlResult;
import com.teldatro.dc.storage.broker.process.AbstractOssProcess;
import com.teldatro.dc.storage.broker.process.listener.UploadProgressListener;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.AwsCredentialsProvider;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.core.async.AsyncRequestBody;
import software.amazon.awssdk.http.crt.AwsCrtAsyncHttpClient;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3AsyncClient;
import software.amazon.awssdk.services.s3.model.AbortMultipartUploadRequest;
import software.amazon.awssdk.services.s3.model.AbortMultipartUploadResponse;
import software.amazon.awssdk.services.s3.model.CompleteMultipartUploadRequest;
import software.amazon.awssdk.services.s3.model.CompleteMultipartUploadResponse;
import software.amazon.awssdk.services.s3.model.CompletedMultipartUpload;
import software.amazon.awssdk.services.s3.model.CompletedPart;
import software.amazon.awssdk.services.s3.model.CreateMultipartUploadRequest;
import software.amazon.awssdk.services.s3.model.CreateMultipartUploadResponse;
import software.amazon.awssdk.services.s3.model.GetObjectRequest;
import software.amazon.awssdk.services.s3.model.PutObjectRequest;
import software.amazon.awssdk.services.s3.model.PutObjectResponse;
import software.amazon.awssdk.services.s3.model.UploadPartRequest;
import software.amazon.awssdk.services.s3.model.UploadPartResponse;
import software.amazon.awssdk.services.s3.presigner.S3Presigner;
import software.amazon.awssdk.services.s3.presigner.model.GetObjectPresignRequest;
import software.amazon.awssdk.services.s3.presigner.model.PresignedGetObjectRequest;
import software.amazon.awssdk.transfer.s3.S3TransferManager;
import software.amazon.awssdk.transfer.s3.model.CompletedFileUpload;
import software.amazon.awssdk.transfer.s3.model.FileUpload;
import software.amazon.awssdk.transfer.s3.model.UploadFileRequest;
import software.amazon.awssdk.transfer.s3.progress.LoggingTransferListener;

/**
 * Implements the base class's do* hooks for an S3-style store, passing "aws" as the provider name;
 * the inherited getUrl and getUrlByOldUrl turn a bucket and path into the returned URL result.
 */
public class AwsOssUploadProcessor extends AbstractOssProcess {

    private static final Logger log = LoggerFactory.getLogger(AwsOssUploadProcessor.class);

    /**
     * Carries every S3 call in this class and also backs the transfer manager, so all of them
     * share one connection pool capped at 100 concurrent connections.
     */
    private S3AsyncClient client;

    /**
     * Built on top of client, so it inherits that client's endpoint, credentials and multipart
     * setting.
     */
    private S3TransferManager transferManager;

    /**
     * Used only in doUploadObject to read InputStream bodies, and it has a single thread, so
     * stream uploads from concurrent calls are read one at a time.
     */
    private ExecutorService executor;

    /**
     * Signs GET URLs with the same region and credentials as client.
     */
    private S3Presigner signer;


    /**
     * definiteEndpoint must be a valid URI, because URI.create throws IllegalArgumentException
     * otherwise; regionId is passed to Region.of as given.
     */
    public AwsOssUploadProcessor(String regionId, String definiteEndpoint, String accessKeyId, String accessKeySecret, String type, String accessUrl, String accessHost, String accessHostIntranet, String accessIntranet, String defaultBucketName, String prefix, boolean isAllUrlToken) {
        super(defaultBucketName, "aws", type, accessUrl, accessIntranet, accessHost, accessHostIntranet, prefix, isAllUrlToken);

        Region region = Region.of(regionId);

        AwsCredentialsProvider credentialsProvider = StaticCredentialsProvider.create(AwsBasicCredentials.create(accessKeyId, accessKeySecret));
        // multipartEnabled(true) lets the client split large putObject bodies into parts on its
        // own, and the CRT HTTP client gives up on a connection attempt after 5 seconds.
        this.client = S3AsyncClient.builder()
                .region(region)
                .multipartEnabled(true)
                .endpointOverride(URI.create(definiteEndpoint))
                .httpClient(AwsCrtAsyncHttpClient.builder()
                        .connectionTimeout(Duration.ofSeconds(5))
                        .maxConcurrency(100)
                        .build())
                .credentialsProvider(credentialsProvider)
                .build();
        this.transferManager = S3TransferManager.builder()
                .s3Client(this.client)
                .build();
        this.executor = Executors.newSingleThreadExecutor();
        this.signer = S3Presigner.builder().region(region)
                .credentialsProvider(credentialsProvider)
                .build();
        log.info("aws的client通过ak,sk启动完成");

    }

    /**
     * Sends a whole local file through the transfer manager and blocks until it finishes; a
     * failure surfaces from join() as a CompletionException wrapping the SDK error.
     */
    @Override
    public StorageUrlResult doUpload(String bucketName, String path, File file, String businessCode, StorageMetaResult metaResult, ClientConfigResult clientConfig, UploadProgressListener listener) throws Throwable {

        UploadFileRequest uploadFileRequest =
                UploadFileRequest.builder()
                        .putObjectRequest(b -> {
                            // A header missing from the map makes get() return null, and passing
                            // null to these builder setters leaves that header unset.
                            Map<String,String> headers = getObjectMetadata(metaResult);
                            b.bucket(bucketName)
                                    .key(path)
                                    .contentType(headers.get("Content-Type")).cacheControl(headers.get("Cache-Control"))
                                    .contentDisposition(headers.get("Content-Disposition"));
                            // Only the exact lowercase value "true" enables the guard, so "TRUE"
                            // or "yes" upload without it; with the guard on, the store refuses the
                            // write when the key already exists.
                            if(StringUtils.isNotEmpty(metaResult.getxOssForbidOverwrite()) && "true".equals(metaResult.getxOssForbidOverwrite())) {
                                // The conditional header is given the "*" wildcard as its value.
                                b.ifNoneMatch("*");
                            }

                        })
                        .addTransferListener(LoggingTransferListener.create())
                        .source(file)
                        .build();

        FileUpload fileUpload = this.transferManager.uploadFile(uploadFileRequest);

        CompletedFileUpload uploadResult = fileUpload.completionFuture().join();
        StorageUrlResult result = new StorageUrlResult(path, bucketName);
        // A URL is resolved only when clientConfig is null or says URLs exist; for example, with
        // isUrlExists() false the result keeps just path and bucketName.
        if (clientConfig == null || clientConfig.isUrlExists()) {
            result = getUrl(bucketName, path, businessCode);
        }
        // The request id and ETag come from the PutObject response the transfer manager reports at
        // the end of the upload.
        result.setRequestId(uploadResult.response().responseMetadata().requestId());
        result.seteTag(uploadResult.response().eTag());
        return result;
    }

    /**
     * A non-null file takes priority over inputStream; the stream is used only when file is null.
     */
    @Override
    public StorageUrlResult doUploadObject(String bucketName, String path, InputStream inputStream, File file, String businessCode, StorageMetaResult metaResult, ClientConfigResult clientConfig,UploadProgressListener listener) throws Throwable {
        PutObjectResponse response = null;
        Map<String,String> headers = getObjectMetadata(metaResult);
        PutObjectRequest.Builder builder = PutObjectRequest.builder()
                .bucket(bucketName)
                .key(path)
                .contentType(headers.get("Content-Type")).cacheControl(headers.get("Cache-Control"))
                .contentDisposition(headers.get("Content-Disposition"));
        if(StringUtils.isNotEmpty(metaResult.getxOssForbidOverwrite()) && "true".equals(metaResult.getxOssForbidOverwrite())) {
            builder.ifNoneMatch("*");
        }
        PutObjectRequest request=builder.build();

        if (file == null) {
            // A null content length tells the SDK the size is unknown, and the stream is read on
            // the single-thread executor rather than the caller's thread.
            AsyncRequestBody body = AsyncRequestBody.fromInputStream(inputStream, null, this.executor);
            // The exceptionally handler logs the failure and turns it into a null result, so
            // join() on this branch returns null instead of throwing.
            CompletableFuture<PutObjectResponse> responseFuture = this.client.putObject(request, body)
                    .exceptionally(
                            throwable -> {
                                if (throwable != null) {
                                    log.error("aws upload error:{}", StringUtils.exceptionToString(throwable));
                                }
                                return null;
                            });
            response = responseFuture.join();
        } else {
            // On the file branch nothing is caught, so an upload error is thrown from join() as a
            // CompletionException.
            response = this.client.putObject(request, AsyncRequestBody.fromFile(file)).join();
        }

        StorageUrlResult result = new StorageUrlResult();
        if (clientConfig == null || clientConfig.isUrlExists()) {
            result = getUrl(bucketName, path, businessCode);
        }
        result.seteTag(response.eTag());
        result.setRequestId(response.responseMetadata().requestId());
        // The listener is told of success only after the response has been read and the result
        // filled in.
        if (listener != null) {
            listener.uploadSuccess();
        }

        return result;
    }

    /**
     * time is in milliseconds; for example, 3600000 yields a URL valid for one hour.
     */
    @Override
    public StorageUrlResult doGetExpiredUrl(String bucketName, String path, long time, String style) throws Throwable {
        GetObjectRequest objectRequest = GetObjectRequest.builder()
                .bucket(bucketName)
                .key(path)
                .build();

        GetObjectPresignRequest request = GetObjectPresignRequest.builder()
                .signatureDuration(Duration.ofMillis(time))
                .getObjectRequest(objectRequest)
                .build();

        // Presigning is computed locally from the credentials and makes no request to the store.
        PresignedGetObjectRequest getObjectRequest =
                this.signer.presignGetObject(request);

        // The signed URL is passed to the base class together with bucket and path, which builds
        // the returned result from it.
        return getUrlByOldUrl(bucketName, getObjectRequest.url().toExternalForm(), path);

    }

    /**
     * Content headers must be set here, because the later part uploads carry no object metadata;
     * the overwrite guard is applied at completion instead.
     */
    @Override
    public StorageSequelResult doInitSequelUpload(String bucketName, String path, StorageMetaResult metaResult,ClientConfigResult clientConfig) throws Throwable {

        Map<String,String> headers = getObjectMetadata(metaResult);
        CreateMultipartUploadRequest.Builder builder =CreateMultipartUploadRequest.builder()
                .bucket(bucketName)
                .key(path)
                .contentType(headers.get("Content-Type")).cacheControl(headers.get("Cache-Control"))
                .contentDisposition(headers.get("Content-Disposition"));
        CreateMultipartUploadResponse response = this.client.createMultipartUpload(builder.build()).join();
        // Callers must keep the returned upload id and pass it to every later part, complete or
        // abort call for this object.
        return new StorageSequelResult(response.responseMetadata().requestId(), response.uploadId());

    }

    @Override
    public StorageSequelResult doUploadSequelMultipart(String bucketName, String path, File file, String uploadId, long curPartSize, int num,ClientConfigResult clientConfig) throws Throwable {

        // num is zero-based while S3 part numbers start at 1, so num 0 is sent as part 1 and num 4
        // as part 5.
        UploadPartRequest uploadPartRequest = UploadPartRequest.builder()
                .bucket(bucketName)
                .uploadId(uploadId)
                .partNumber(num + 1)
                .key(path)
                .build();

        // The whole file becomes the body of this single part, so it must hold only this part's
        // bytes.
        UploadPartResponse uploadPartResponse = this.client.uploadPart(uploadPartRequest,
                AsyncRequestBody.fromFile(file)).join();


        // The returned part number is the one actually sent (num + 1), so it can be handed
        // straight to doUploadSequelComplete.
        DcPartEtag partEtag = new DcPartEtag(uploadPartRequest.partNumber(), uploadPartResponse.eTag(),0L,0L);
        return new StorageSequelResult(uploadPartResponse.responseMetadata().requestId(), uploadId, partEtag);
    }

    /**
     * metaResult must be non-null, because it is read for the overwrite guard below.
     */
    @Override
    public StorageUrlResult doUploadSequelComplete(String bucketName, String path, String uploadId, List<DcPartEtag> dcPartEtagList, String businessCode, ClientConfigResult clientConfig, StorageMetaResult metaResult) {

        List<CompletedPart> partList = new ArrayList<>();
        // Parts are sent in list order, and S3 requires ascending part numbers, so the caller must
        // supply them sorted.
        for(DcPartEtag partTag : dcPartEtagList){
            CompletedPart completedPart = CompletedPart.builder()
                    .partNumber(partTag.getPartNumber())
                    .eTag(partTag.getETag())
                    .build();
            partList.add(completedPart);
        }
        CompletedMultipartUpload completedMultipartUpload = CompletedMultipartUpload.builder().parts(partList).build();

        CompleteMultipartUploadRequest.Builder builder = CompleteMultipartUploadRequest.builder()
                .uploadId(uploadId)
                .bucket(bucketName)
                .key(path)
                .multipartUpload(completedMultipartUpload);
        // The guard is checked when the parts are joined, so a key created by someone else while
        // the parts were uploading makes completion fail.
        if(StringUtils.isNotEmpty(metaResult.getxOssForbidOverwrite()) && "true".equals(metaResult.getxOssForbidOverwrite())) {
            builder.ifNoneMatch("*");
        }
        CompleteMultipartUploadResponse response = this.client.completeMultipartUpload(builder.build()).join();

        StorageUrlResult result = new StorageUrlResult();
        // Same URL rule as the other upload paths; otherwise the result is empty apart from the
        // ETag and request id set next.
        if (clientConfig == null || clientConfig.isUrlExists()) {
            result = getUrl(bucketName, path, businessCode);
        }
        result.seteTag(response.eTag());
        result.setRequestId(response.responseMetadata().requestId());
        return result;

    }

    /**
     * Discards the parts stored under uploadId; the success code is returned only after join()
     * completes, and any failure is thrown instead.
     */
    @Override
    public StorageStateResult doAbortSequelUpload(String bucketName, String path, String uploadId,ClientConfigResult clientConfig) throws Throwable {
        AbortMultipartUploadRequest abortMultipartUploadRequest = AbortMultipartUploadRequest.builder().bucket(bucketName)
                .key(path).uploadId(uploadId).build();

        AbortMultipartUploadResponse response = this.client.abortMultipartUpload(abortMultipartUploadRequest).join();
        return new StorageStateResult(StateEnum.SUCCESS.getCode(),response.responseMetadata().requestId());
    }

    /**
     * Builds the object's headers from the meta result, which the requests set as the object's own
     * Content-Type, Cache-Control and Content-Disposition. Content-Type is always added, even when
     * null (the store's default then applies); Cache-Control and Content-Disposition are added only
     * when non-empty.
     */
    private Map<String,String> getObjectMetadata(StorageMetaResult metaResult){

        Map<String,String> metaData = new HashMap<>();
        metaData.put("Content-Type",metaResult.getContentType());
        if(StringUtils.isNotEmpty(metaResult.getCacheControl())) metaData.put("Cache-Control", metaResult.getCacheControl());
        if(StringUtils.isNotEmpty(metaResult.getContentDisposition())) metaData.put("Content-Disposition",metaResult.getContentDisposition());

        return metaData;
    }


}
