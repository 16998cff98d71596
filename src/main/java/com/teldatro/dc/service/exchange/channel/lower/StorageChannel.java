package com.teldatro.dc.service.exchange.channel.lower;

import com.teldatro.dc.service.exchange.channel.Channel;
import com.teldatro.dc.storage.broker.process.OssMpsProcess;
import com.teldatro.dc.storage.broker.process.OssUploadProcess;

/**
 * @Description 存储通道
 **/
public interface StorageChannel extends Channel {

    /**
     * 获得upload上传流程
     * @return upload process
     */
    OssUploadProcess getUploadProcess ();

    /**
     * 获得oss传输流程
     * @return mps process
     */
    OssMpsProcess getMpsProcess();
}
