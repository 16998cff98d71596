/*
 * Keeps OssProcess handlers in a map keyed by storage type; addHandler fills it and getHandler
 * looks them up, throwing ServiceManagerException for a blank or unregistered type.
 */
package com.teldatro.dc.cloud.factory;

import com.aliyun.oss.common.utils.StringUtils;
import com.teldatro.dc.cloud.storage.OssProcess;
import com.teldatro.dc.exception.ServiceManagerException;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件上传工厂,管理所有的云服务商实现
 */
public class FileUploadFactory {

    private Map<String, OssProcess> handlerMap = new HashMap<>();

    public void addHandler(String type, OssProcess fileUploadBase) {
        // A null or empty type, or a null handler, is dropped with no error.
        if (StringUtils.isNullOrEmpty(type) || fileUploadBase == null) {
            return;
        }
        // The first registration wins: a later handler for the same type is ignored, not swapped
        // in.
        if (!handlerMap.containsKey(type)) {
            handlerMap.put(type, fileUploadBase);
        }
    }

    public OssProcess getHandler(String storageType) {
        if (StringUtils.isNullOrEmpty(storageType)) {
            throw new ServiceManagerException("云服务商不能为空");
        }
        if (handlerMap.containsKey(storageType)) {
            return handlerMap.get(storageType);
        }
        throw new ServiceManagerException(storageType + "未被激活");
    }
}
