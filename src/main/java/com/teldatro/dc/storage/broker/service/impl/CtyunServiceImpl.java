/*
 * Spring storage service for Ctyun's S3-compatible store, driven through an AWS SDK AmazonS3
 * client from CtyunHelper. Upload stores the object through the helper and builds a virtual-host
 * style URL from the bucket name, the access host and the returned key. getOssConfig gives every
 * ModuleEnum module the same gateway. getExpiredTime signs a GET URL for the bucket from
 * getOssBucketName, using a public or internal client and an absolute expiry Date.
 */
package com.teldatro.dc.storage.broker.service.impl;

import com.amazonaws.services.s3.AmazonS3;
import com.google.common.base.Joiner;
import com.teldatro.dc.storage.broker.annotation.StorageTypeAnnotation;
import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.entity.CustResult;
import com.teldatro.dc.storage.broker.service.BaseService;
import com.teldatro.dc.storage.broker.utils.CtyunHelper;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.springframework.stereotype.Service;

/**
 * Tagged with storage type 3.
 */
@Service
@StorageTypeAnnotation(type = 3)
public class CtyunServiceImpl implements BaseService {



    @Override
    public CustResult upload(Integer moduleId, String fileName,  InputStream in, Boolean isDate, String customFilePath, String customFileName) {
        // A fresh client is requested for each upload; the key is used as returned, with no empty
        // check here.
        AmazonS3 oosClient = CtyunHelper.getAmazonS3();
        String key = CtyunHelper.putObject(oosClient, moduleId, fileName, in, customFilePath, customFileName);
        String accessUrl = Joiner.on("").join("http://", CtyunHelper.getOosBucketName(),".", CtyunHelper.getAccessUrl(),"/",key);


        CustResult custResult = new CustResult();
        custResult.setAccessUrl(accessUrl);
        custResult.setOssUrl(accessUrl);
        custResult.setStorageType(StorageTypeEnum.ctyun.getKey());
        custResult.setModuleId(moduleId);
        custResult.setPath(key);

        return custResult;
    }



    @Override
    public ArrayList<Object> getOssConfig() {
        ArrayList<Object> list = new ArrayList<>();
        for (ModuleEnum e: ModuleEnum.values()) {
            HashMap<Object, Object> map = new HashMap<>(3);
            map.put("bucket", e.getModuleName());
            map.put("moduleId", e.getModuleId());
            // Built the same way as the upload URL prefix but without the key, so every module
            // shares one gateway.
            map.put("gatewayUrl", "http://" + CtyunHelper.getOosBucketName() + "." + CtyunHelper.getAccessUrl());
            list.add(map);
        }
        return list;
    }

    @Override
    public Integer delete(String filePath) {
        AmazonS3 oosClient = CtyunHelper.getAmazonS3();

        // The helper's Integer result is returned unchanged.
        return CtyunHelper.deleteObject(oosClient, filePath);
    }


    @Override
    public String getExpiredTime(Integer moduleId, String path, int duration, int timeUnitId, boolean isInternal) {

        // The signing bucket comes from getOssBucketName and does not depend on moduleId.
        String ossBucketName = CtyunHelper.getOssBucketName();

        AmazonS3 amazonS3;
        // isInternal chooses between the public client and the internal one.
        if (!isInternal) {
            amazonS3 = CtyunHelper.getDefiniteAmazonS3();
        } else {
            amazonS3 = CtyunHelper.getDefiniteAmazonS3Internal();
        }

        ExpiredTimeUnit timeName = ExpiredTimeUnit.getTimeName(timeUnitId);
        // Converts the relative duration into an absolute time from now; unmatched units count as
        // seconds, and HOUR adds whole hours.
        GregorianCalendar calendar = new GregorianCalendar();
        switch (timeName) {
            case MILLISECONDS: calendar.add(Calendar.MILLISECOND,duration);break;
            case SECONDS: calendar.add(Calendar.SECOND,duration);break;
            case MINUTES: calendar.add(Calendar.MINUTE,duration);break;
            case HOURS: calendar.add(Calendar.HOUR,duration);break;
            case DAYS: calendar.add(Calendar.DATE,duration);break;
            default: calendar.add(Calendar.SECOND,duration);
        }
        Date time = calendar.getTime();
        // The AWS SDK signs a GET URL for the bucket and key that stays valid until the given
        // Date.
        URL url = amazonS3.generatePresignedUrl(ossBucketName, path, time);
        return url.toString();
    }
}
