/*
 * Spring storage service for a MinIO store. Upload sends module 4 through the helper's AmazonS3
 * client and every other module through the MinIO client, and in both cases the helper builds the
 * CustResult. Delete removes from the helper's single configured bucket. Signed URLs use a public
 * or internal MinIO client and take the bucket name from ModuleEnum.
 */
package com.teldatro.dc.storage.broker.service.impl;

import com.teldatro.dc.storage.broker.annotation.StorageTypeAnnotation;
import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.storage.broker.entity.CustResult;
import com.teldatro.dc.storage.broker.service.BaseService;
import com.teldatro.dc.storage.broker.utils.MinioHelper;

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

/**
 * Tagged with storage type 4.
 */
@Service
@StorageTypeAnnotation(type = 4)
public class MinioServiceImpl implements BaseService {

    private static final Logger log = LoggerFactory.getLogger(MinioServiceImpl.class);
    @Autowired
    MinioHelper minioHelper;

    @Override
    public CustResult upload(Integer moduleId, String fileName, InputStream in, Boolean isDate, String customFilePath, String customFileName) {
        CustResult result;
        // The MinIO client is fetched before the branch, even though the module 4 path does not
        // use it.
        MinioClient minioer = minioHelper.getMinioClient();
        // module 4 is uploaded through the S3 client
        if(moduleId==4)
        {
            // moduleId is unboxed for the == 4 comparison, so a null moduleId throws
            // NullPointerException before either upload path runs.
            result = MinioHelper.putObjectV2ByAmazonS3(MinioHelper.getAmazonS3(),
                    moduleId, fileName, in, isDate, customFilePath,
                    customFileName);
        }
        else
        {
            // Whatever the helper returns, including any failure result, goes back to the caller
            // unchanged.
            result = MinioHelper.putObject(minioer,moduleId, fileName, in, isDate, customFilePath, customFileName);
        }
        return result;
    }

    @Override
    public Object getOssConfig() {
        ArrayList<Object> list = new ArrayList<>();
        for (ModuleEnum e: ModuleEnum.values()) {
            HashMap<Object, Object> map = new HashMap<>(3);
            map.put("bucket", e.getModuleName());
            map.put("moduleId", e.getModuleId());
            // Every ModuleEnum entry is listed with the same helper endpoint as its gateway.
            map.put("gatewayUrl", MinioHelper.getOssEndPoint());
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
            // Any client error becomes a RuntimeException that carries only the message; success
            // always returns 0.
            MinioHelper.getMinioClient().removeObject(RemoveObjectArgs.builder().bucket(MinioHelper.getOssBucketName()).object(url).build());
        } catch (Exception e) {
            log.error("minio delete: {}", e.getMessage());
            throw new RuntimeException(e.getMessage());
        }
        return 0;
    }


    @Override
    public String getExpiredTime(Integer moduleId, String path, int duration, int timeUnitId, boolean isInternal) {
        MinioClient minioClient;

        // isInternal chooses the client used for signing, so the URL points at either the public
        // or the internal endpoint.
        if (!isInternal) {
            minioClient = MinioHelper.getDefiniteMinioClient();
        }else {
            minioClient = MinioHelper.getDefiniteMinioClientInternal();
        }

        // Signing looks up the bucket by module in ModuleEnum, not the configured bucket that
        // delete uses.
        String bucketName = ModuleEnum.getModuleName(moduleId);
        ExpiredTimeUnit moduleName = ExpiredTimeUnit.getTimeName(timeUnitId);
        TimeUnit timeUnit;
        // Maps the unit id to a TimeUnit; any unmatched unit is treated as seconds. Example:
        // duration 30 with the MINUTES unit gives a link valid for 30 minutes.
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
            // Presigns a GET for the object; any exception is logged and the method returns null
            // instead of a URL.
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
