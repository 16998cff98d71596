/*
 * Spring storage service for Aliyun that hands uploads, deletes and signed-URL requests to the
 * static AliyunHelper and wraps the results. Upload turns the helper's relative path into a public
 * URL by prefixing the master bucket's access URL from the injected AliyunPrefix. getOssConfig
 * lists every ModuleEnum module with one shared gateway URL. getExpiredTime turns a relative
 * duration into an absolute Date before asking the helper to sign.
 */
package com.teldatro.dc.storage.broker.service.impl;

import com.google.common.base.Joiner;
import com.teldatro.dc.storage.broker.annotation.StorageTypeAnnotation;
import com.teldatro.dc.storage.broker.model.enums.ExpiredTimeUnit;
import com.teldatro.dc.storage.broker.model.enums.ModuleEnum;
import com.teldatro.dc.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.entity.CustResult;
import com.teldatro.dc.storage.broker.prefix.AliyunPrefix;
import com.teldatro.dc.storage.broker.service.BaseService;
import com.teldatro.dc.storage.broker.utils.AliyunHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

/**
 * Tagged with storage type 1, the value this implementation carries in StorageTypeAnnotation.
 */
@Service
@StorageTypeAnnotation(type = 1)
public class AliyunServiceImpl implements BaseService {

    @Autowired
    private AliyunPrefix config;


    @Override
    public CustResult upload(Integer moduleId, String fileName, InputStream in, Boolean isDate, String customFilePath, String customFileName) {
        // The helper returns the object path relative to the bucket; a null or empty result is
        // treated as a failed upload.
        String url = AliyunHelper.uploadFile(in,fileName, moduleId,customFilePath,customFileName);
        if (StringUtils.isEmpty(url)) {
            CustResult custResult = new CustResult();
            custResult.setIsFail(true);
            custResult.setMsg("上传错误！联系管理员call: 10000000000");
            return custResult;
        }
        String accessUrl = Joiner.on("").join(config.getMaster().getAccessUrl(),"/",url);

        CustResult custResult = new CustResult();
        custResult.setModuleId(moduleId);
        custResult.setPath(url);
        custResult.setAccessUrl(accessUrl);
        // The OSS URL and the access URL are the same string for this provider.
        custResult.setOssUrl(accessUrl);
        custResult.setStorageType(StorageTypeEnum.aliyun.getKey());

        return custResult;
    }



    @Override
    public ArrayList<Object> getOssConfig() {
        ArrayList<Object> list = new ArrayList<>();
        // One map per ModuleEnum constant; gatewayUrl is the same helper value for every module.
        for (ModuleEnum e: ModuleEnum.values()) {
            HashMap<Object, Object> map = new HashMap<>(3);
            map.put("bucket", e.getModuleName());
            map.put("moduleId", e.getModuleId());
            map.put("gatewayUrl", AliyunHelper.accessUrl);
            list.add(map);
        }
        return list;
    }

    @Override
    public Integer delete(String filePath) {
        // The helper's Integer result is passed straight back to the caller.
        return AliyunHelper.deleteFile(filePath);
    }

    @Override
    public String getExpiredTime(Integer moduleId, String path, int duration, int timeUnitId, boolean isInternal) {

        // The expiry is measured from the current time, so the signed URL stays valid for duration
        // units from this call.
        ExpiredTimeUnit timeName = ExpiredTimeUnit.getTimeName(timeUnitId);
        GregorianCalendar calendar = new GregorianCalendar();
        switch (timeName) {
            case MILLISECONDS: calendar.add(Calendar.MILLISECOND,duration);break;
            case SECONDS: calendar.add(Calendar.SECOND,duration);break;
            case MINUTES: calendar.add(Calendar.MINUTE,duration);break;
            // For add, Calendar.HOUR moves the time by whole hours, the same as HOUR_OF_DAY.
            case HOURS: calendar.add(Calendar.HOUR,duration);break;
            case DAYS: calendar.add(Calendar.DATE,duration);break;
            // Any other unit is treated as seconds.
            default: calendar.add(Calendar.SECOND,duration);
        }
        Date time = calendar.getTime();
        // Only the path, the absolute expiry and the internal flag reach the helper; the bucket is
        // chosen inside the helper.
        String expiredUrl = AliyunHelper.getExpiredUrl(path, time, isInternal);
        return expiredUrl;
    }


}
