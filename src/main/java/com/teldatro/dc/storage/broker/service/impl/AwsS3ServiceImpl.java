/*
 * Spring storage service for an S3-compatible store reached through the MinIO client. Upload looks
 * up the bucket name for the module in AwsBucketEnum, checks that the bucket exists, puts the
 * object through the injected AwsS3Helper and builds the public URL from the helper's access URL,
 * the bucket and the key. Delete targets the helper's single configured bucket. Signed URLs come
 * from a separate public or internal client, and the bucket is looked up in ModuleEnum.
 */
package com.teldatro.dc.storage.broker.service.impl;

import com.teldatro.dc.storage.broker.annotation.StorageTypeAnnotation;
import com.teldatro.dc.storage.broker.model.enums.AwsBucketEnum;
import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.entity.CustResult;
import com.teldatro.dc.storage.broker.service.BaseService;
import com.teldatro.dc.storage.broker.utils.AwsS3Helper;

import io.minio.BucketExistsArgs;
import io.minio.GetPresignedObjectUrlArgs;
import io.minio.MinioClient;
import io.minio.RemoveObjectArgs;
import io.minio.http.Method;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Tagged with storage type 5.
 */
@Service
@StorageTypeAnnotation(type = 5)
public class AwsS3ServiceImpl implements BaseService {

    private static final Logger log = LoggerFactory.getLogger(AwsS3ServiceImpl.class);
    @Autowired
    AwsS3Helper awsS3Helper;

    @Override
    public CustResult upload(Integer moduleId, String fileName, InputStream in, Boolean isDate, String customFilePath, String customFileName) {

        // An empty bucket name means the module has no entry in AwsBucketEnum, so the call fails
        // before any network request.
        if(StringUtils.isEmpty(AwsBucketEnum.getModuleName(moduleId))){
            CustResult result = new CustResult();
            result.setIsFail(true);
            result.setMsg("桶不存在!");
            return result;
        }
        MinioClient minioer = AwsS3Helper.getMinioClient();

        try {
            // A bucket that is missing ends the upload with a fail result, but an exception during
            // the check is only logged, and the upload still goes ahead.
            boolean b = minioer.bucketExists(BucketExistsArgs.builder().bucket(AwsBucketEnum.getModuleName(moduleId)).build());
            if(!b){
                CustResult result = new CustResult();
                result.setIsFail(true);
                result.setMsg("桶不存在!");
                return result;
            }
        } catch (Exception e) {
            log.error("AWS bucketExists: {}", e.getMessage());
        }


        // Uploads into the same bucket as the existence check; the helper returns the object key,
        // or an empty value when nothing was stored.
        String key = awsS3Helper.putObjectToAwsS3(minioer,moduleId, fileName, in, isDate, customFilePath, customFileName);
        if( !StringUtils.isEmpty(key)){

            String accessurl = AwsS3Helper.accessUrl +"/"+ AwsBucketEnum.getModuleName(moduleId)+"/"+ key;
            CustResult result = new CustResult();
            result.setAccessUrl(accessurl);
            result.setOssUrl(accessurl);
            result.setPath(key);
            result.setModuleId(moduleId);
            result.setStorageType(StorageTypeEnum.aws.getKey());
            return result;
        }

        // When no key comes back, the caller gets null rather than a CustResult with isFail set,
        // so callers must check for null.
        return null;
    }

    @Override
    public Object getOssConfig() {
        ArrayList<Object> list = new ArrayList<>();
        // Lists AwsBucketEnum entries, the same table upload uses, with the helper's endpoint as
        // the gateway for each one.
        for (AwsBucketEnum e: AwsBucketEnum.values()) {
            HashMap<Object, Object> map = new HashMap<>(3);
            map.put("bucket", e.getModuleName());
            map.put("moduleId", e.getModuleId());
            map.put("gatewayUrl", AwsS3Helper.getOssEndPoint());
            list.add(map);
        }
        return list;
    }

    /**
     * Removes the object at this path from the master bucket, as the Ctyun delete does.
     */
    @Override
    public Integer delete(String url) {
        try {
            // The bucket is the helper's configured bucket, not one derived from a module. Any
            // client error becomes a RuntimeException that carries only the message; success
            // always returns 0.
            AwsS3Helper.getMinioClient().removeObject(RemoveObjectArgs.builder().bucket(AwsS3Helper.getOssBucketName()).object(url).build());
        } catch (Exception e) {
            log.error("aws delete: {}", e.getMessage());
            throw new RuntimeException(e.getMessage());
        }
        return 0;
    }


    @Override
    public String getExpiredTime(Integer moduleId, String path, int duration, int timeUnitId, boolean isInternal) {
        MinioClient minioClient;

        // Public links use the regular client; isInternal selects the client built for internal
        // access.
        if (!isInternal) {
            minioClient = AwsS3Helper.getDeiniteMinioClient();
        }else {
            minioClient = AwsS3Helper.getDeiniteMinioClientInternal();
        }

        // The bucket for signing comes from ModuleEnum, while upload takes it from AwsBucketEnum.
        String bucketName = ModuleEnum.getModuleName(moduleId);
        ExpiredTimeUnit moduleName = ExpiredTimeUnit.getTimeName(timeUnitId);
        TimeUnit timeUnit;
        // Maps the unit id to a TimeUnit for MinIO's expiry; any unmatched unit falls back to
        // seconds.
        switch (moduleName) {
            case MILLISECONDS:
                timeUnit = TimeUnit.MILLISECONDS;break;
            case SECONDS:
                timeUnit = TimeUnit.SECONDS;break;
            case MINUTES:
                timeUnit = TimeUnit.MINUTES;break;
            case HOURS:
                timeUnit = TimeUnit.HOURS;break;
            case DAYS:
                timeUnit = TimeUnit.DAYS;break;
            default:
                timeUnit = TimeUnit.SECONDS;
        }
        String url = null;
        try {
            // Presigns a GET that is valid for duration units from now; on any exception the error
            // is logged and null is returned.
            url = minioClient.getPresignedObjectUrl(
                    GetPresignedObjectUrlArgs.builder().method(Method.GET)
                            .bucket(bucketName)
                            .object(path)
                            .expiry(duration,timeUnit)
                            .build());
        } catch (Exception e) {
            log.error(e.getMessage());
        }


        return url;
    }
}
