package com.teldatro.dc.service.exchange.channel.upper;

import com.teldatro.dc.service.exchange.channel.Channel;
import com.teldatro.dc.storage.broker.model.dto.WaterMarkTransfer;
import com.teldatro.dc.storage.broker.upload.UploadParams;

import java.io.File;
import java.io.InputStream;

/**
 * 检查通道模块
 */
public interface CheckChannel extends Channel {

    /**
     * 检查文件类型是否允许
     * @param checkData
     * @return
     */
    boolean checkType(String checkData);

    /**
     * 检查文件格式拦截危险文件
     * @param file
     * @param inputStream
     * @param fileType
     * @return {@link com.teldatro.dc.storage.broker.model.enums.CheckFileErrorEnum}
     */
    Integer checkFileXss(File file, InputStream inputStream, String fileType);

    /**
     * 获取视频分类类型
     *
     * @return 视频分类ID
     */
    Long getVideoCateByEnvironment();

    /**
     * 获取水印配置转换类
     * @return WaterMarkTransfer
     */
    WaterMarkTransfer getWaterMarkTransfer();

    /**
     * Reports whether uploads are also handed to a producer, as set by the latest CheckDcConfig.
     */
    boolean producerEnable();

    /**
     * Returns true only when the producer is enabled and the send succeeds; a send failure is
     * rethrown, not turned into false.
     */
    boolean processProducer(UploadParams params);
}
