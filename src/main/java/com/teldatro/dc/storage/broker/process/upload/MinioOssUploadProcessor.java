/*
 * Uploads local files or input streams to a MinIO-compatible object store and turns each write
 * into a StorageUrlResult. Both upload methods attach user metadata built by getObjectMetadata and
 * write the object. Unless the client config says no URL exists, they then ask the inherited
 * getUrl for access URLs. Finally they copy the write response's etag and object name onto the
 * result and notify the listener. One MinioClient is built in the constructor and shared by every
 * call.
 */
package com.teldatro.dc.storage.broker.process.upload;

import com.teldatro.dc.storage.broker.model.result.ClientConfigResult;
import com.teldatro.dc.storage.broker.model.result.StorageMetaResult;
import com.teldatro.dc.storage.broker.model.result.StorageUrlResult;
import com.teldatro.dc.storage.broker.process.AbstractOssProcess;
import com.teldatro.dc.storage.broker.process.listener.UploadProgressListener;
import com.teldatro.dc.common.utils.StringUtils;

import io.minio.MinioClient;
import io.minio.ObjectWriteArgs;
import io.minio.ObjectWriteResponse;
import io.minio.PutObjectArgs;
import io.minio.UploadObjectArgs;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinioOssUploadProcessor extends AbstractOssProcess {

    private static final Logger log = LoggerFactory.getLogger(MinioOssUploadProcessor.class);

    private MinioClient client;

    /**
     * The endpoint and key pair go only to the MinioClient; the bucket, access URLs, prefix and
     * token flag go to the parent constructor together with the fixed store name "minio".
     */
    public MinioOssUploadProcessor(String definiteEndpoint,String accessKeyId,
                                   String accessKeySecret,String type,
                                   String accessUrl,String accessHost,String accessHostIntranet,String accessIntranet,
                                   String defaultBucketName, String prefix,boolean isAllUrlToken) {
        super(defaultBucketName,"minio",type,accessUrl, accessIntranet, accessHost,
                accessHostIntranet,prefix, isAllUrlToken);
        this.client = MinioClient.builder().endpoint(definiteEndpoint).credentials(accessKeyId, accessKeySecret).build();
        log.info("minio的client通过ak,sk启动完成");
    }


    @Override
    public StorageUrlResult doUpload(String bucketName, String path, File file, String businessCode, StorageMetaResult metaResult, ClientConfigResult clientConfig, UploadProgressListener listener) throws Throwable {
        UploadObjectArgs.Builder builder =
                        UploadObjectArgs.builder()
                        .bucket(bucketName)
                        .object(path)
                        .filename(file.getAbsolutePath())
                        .userMetadata(getObjectMetadata(metaResult));

        // The local file is read from its absolute path, so a relative File resolves against the
        // process working directory.
        ObjectWriteResponse response = client.uploadObject(builder.build());
        StorageUrlResult result = new StorageUrlResult();
        // URLs are skipped only when a config is given and reports that no URL exists; the result
        // is then a bare StorageUrlResult that holds just the etag and object name.
        if (clientConfig == null || clientConfig.isUrlExists()) {
            result = getUrl(bucketName, path, businessCode);
        }
        // Set after getUrl because getUrl replaces the result object, which would drop these
        // fields if they were set first.
        result.seteTag(response.etag());
        result.setRequestId(response.object());
        // Reached only after the write and any URL lookup returned; an exception from either
        // propagates and the listener is never told of success.
        if (listener != null) {
            listener.uploadSuccess();
        }
        return result;
    }

    @Override
    public StorageUrlResult doUploadObject(String bucketName, String path, InputStream inputStream, File file, String businessCode, StorageMetaResult metaResult, ClientConfigResult clientConfig, UploadProgressListener listener) throws Throwable {
        ObjectWriteResponse response;
        // The stream is used only when no file is given; with a file present the file wins and
        // inputStream is not read here.
        if (file == null) {
            // The object size is left unknown (-1), so the stream is read to its end and sent in
            // parts of the minimum multipart size.
            PutObjectArgs.Builder builder =
                            PutObjectArgs.builder()
                            .bucket(bucketName)
                            .object(path)
                            .stream(inputStream, -1, ObjectWriteArgs.MIN_MULTIPART_SIZE)
                            .userMetadata(getObjectMetadata(metaResult));
            response = client.putObject(builder.build());
        } else {
            response = client.uploadObject(UploadObjectArgs.builder()
                    .bucket(bucketName)
                    .object(path)
                    .filename(file.getAbsolutePath())
                    .userMetadata(getObjectMetadata(metaResult))
                    .build());
        }
        StorageUrlResult result = new StorageUrlResult();
        // Same URL rule as doUpload: a null config still produces URLs.
        if (clientConfig == null || clientConfig.isUrlExists()) {
            result = getUrl(bucketName, path, businessCode);
        }
        result.seteTag(response.etag());
        result.setRequestId(response.object());
        if (listener != null) {
            listener.uploadSuccess();
        }
        return result;
    }

    /**
     * Content-Type is always put, even when the meta result holds null for it, while the other
     * three keys are added only when StringUtils.isNotEmpty accepts their value. metaResult must
     * not be null because its getters are called directly.
     */
    private Map<String, String> getObjectMetadata(StorageMetaResult metaResult) {
        Map<String, String>  metaData = new HashMap<>();
        metaData.put("Content-Type", metaResult.getContentType());
        if (StringUtils.isNotEmpty(metaResult.getxOssForbidOverwrite())) {
            metaData.put("x-oss-forbid-overwrite", metaResult.getxOssForbidOverwrite());
        }
        if (StringUtils.isNotEmpty(metaResult.getCacheControl())) {
            metaData.put("Cache-Control", metaResult.getCacheControl());
        }
        if (StringUtils.isNotEmpty(metaResult.getContentDisposition())) {
            metaData.put("Content-Disposition", metaResult.getContentDisposition());
        }
        return metaData;
    }
}
