package com.teldatro.dc.service.exchange.client;

import com.teldatro.dc.storage.broker.upload.UploadConfig;

/**
 * 连接器
 *
 */
public interface Client {

    /**
     * 刷新本地配置信息
     * @param uploadConfig  配置信息
     * @return  是否刷新成功
     */
    Boolean updateConfig(UploadConfig uploadConfig);
}
