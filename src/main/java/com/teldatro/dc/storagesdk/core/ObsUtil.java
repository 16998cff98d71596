/*
 * Uploads a stream through a storage strategy chosen by type name, and wraps the outcome in an API
 * result. StorageTypeEnum maps the name to a numeric code, the injected agent supplies the
 * strategy for that code, and the strategy's CustResult becomes either an error or a success.
 */
package com.teldatro.dc.storagesdk.core;

import com.teldatro.boot.common.code.support.ApiCodeResult;
import com.teldatro.boot.common.plugin.activerecord.GG;
import com.teldatro.boot.utils.lang.ConvertUtils;
import com.teldatro.dc.storage.broker.agent.StStrategyAgent;
import com.teldatro.dc.storage.broker.code.StorageApiReturnCode;
import com.teldatro.dc.enums.StorageTypeEnum;
import com.teldatro.dc.storage.broker.entity.CustResult;

import java.io.InputStream;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * @Description 文件基本操作API
 */
@Service
public class ObsUtil {
    /**
     * Resolves the upload strategy for a numeric storage type code.
     */
    @Autowired
    private StStrategyAgent agent;

    /**
     * 上传文件
     *
     * @param storageType 存储类型名称
     * @param moduleId 模块ID
     * @param isDate
     * @param customFilePath 自定义文件路径
     * @param customFileName 自定义文件名
     * @param fileName 文件名
     * @param inputStream 文件输入流
     * @return 上传结果
     */
    @PostMapping(value = "/upload")
    public GG<CustResult> upload(String storageType, Integer moduleId, Boolean isDate, String customFilePath, String customFileName, String fileName, InputStream inputStream) {
        //未识别的存储类型默认使用阿里云
        Integer storageTypeStr = ConvertUtils.toInt(StorageTypeEnum.getValue(storageType), StorageTypeEnum.aliyun.getValue());
        // The strategy takes fileName and inputStream ahead of isDate and the custom path and
        // name.
        CustResult ossUrl = agent.getStrategy(storageTypeStr).upload(moduleId, fileName, inputStream, isDate, customFilePath, customFileName);
        if (ossUrl.getIsFail()) {
            // The strategy's failure message is passed on together with FILE_UPLOAD_ERROR.
            return ApiCodeResult.error(StorageApiReturnCode.FILE_UPLOAD_ERROR, ossUrl.getMsg());
        }
        return ApiCodeResult.success(ossUrl);
    }
}
