/*
 * Contract for storage backends: upload an input stream to a bucket under a given name, delete by
 * file name, expose a configuration object, and derive a string from a path and a duration.
 */
package com.teldatro.dc.storage.broker.service;

import com.teldatro.dc.storage.broker.entity.CustResult;

import java.io.InputStream;

/**
 * 上传文件 抽象接口
 */
public interface BaseService {
    public CustResult upload(Integer eqid, String bucketName, InputStream fileInputStream, Boolean mkdirs, String fileName, String objectName);

    public Object getOssConfig();

    Integer delete(String fileName);

    public String getExpiredTime(Integer eqid, String filePath, int duration, int timeUnit, boolean isShow);

}
