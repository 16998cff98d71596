/*
 * Validates uploads for one channel. It checks whether a file suffix is allowed, can scan file
 * content for dangerous types, and can hand upload parameters to a work producer. Each of these
 * reads state that doUpdateConfig fills from a CheckDcConfig. Until a config has been applied,
 * suffix checking is off, the content scan returns success and no producer exists. Both checkType
 * and checkFileXss pick their suffix set from checkList by the inherited num field.
 */
package com.teldatro.dc.service.exchange.channel.upper;

import com.teldatro.dc.service.carrier.producer.Producer;
import com.teldatro.dc.service.carrier.producer.WorkProducer;
import com.teldatro.dc.service.exchange.channel.AbstractChannel;
import com.teldatro.dc.service.exchange.channel.entity.CheckDcConfig;
import com.teldatro.dc.service.exchange.channel.entity.ServiceDcConfig;
import com.teldatro.dc.service.exchange.client.exchange.ExchangeClient;
import com.teldatro.dc.storage.broker.common.FileCheckUtils;
import com.teldatro.dc.storage.broker.model.dto.WaterMarkTransfer;
import com.teldatro.dc.storage.broker.model.enums.CheckFileErrorEnum;
import com.teldatro.dc.storage.broker.model.enums.VideoCateEnum;
import com.teldatro.dc.storage.broker.upload.UploadParams;
import com.teldatro.dc.common.utils.StringUtils;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 检查通道模块
 */
public class CheckExchangeChannel extends AbstractChannel implements CheckChannel {

    /**
     * 各位置允许的文件后缀
     */
    private List<Set<String>> checkList;

    /**
     * 是否检查
     */
    private boolean isCheck;

    /**
     * xss检测
     */
    private boolean xssCheck;

    private static final Logger log = LoggerFactory.getLogger(CheckExchangeChannel.class);

    private WaterMarkTransfer waterMarkTransfer;

    private Producer producer;

    private boolean producerEnabled = false;

    /**
     * Client handed to the WorkProducer when the producer is first built.
     */
    private ExchangeClient exchangeClient;

    /**
     * @param layerName 服务层
     * @param serviceName
     */
    public CheckExchangeChannel(String layerName, String serviceName, String blockName, String channelName, ExchangeClient exchangeClient) {
        // Starts with a CheckDcConfig for this channel name. The checks stay disabled and the
        // suffix list stays empty until doUpdateConfig runs.
        super(layerName, serviceName, blockName, channelName, new CheckDcConfig(channelName));
        this.checkList = new ArrayList<>(4);
        this.isCheck = false;
        this.xssCheck = false;
        this.waterMarkTransfer = null;
        this.exchangeClient = exchangeClient;
    }

    /**
     * Builds the producer lazily and only once. It is created the first time producing is enabled
     * and is kept even if a later config turns producing off, in which case processProducer simply
     * stops using it.
     */
    private void initProducer() {
        if(this.producerEnabled) {
            if(this.producer == null) {
                this.producer = new WorkProducer(this.exchangeClient);
            }
        }
    }

    @Override
    protected boolean doUpdateConfig(ServiceDcConfig serviceDcConfig, int pos) {
        if (serviceDcConfig instanceof CheckDcConfig) {
            CheckDcConfig dcConfig = (CheckDcConfig) serviceDcConfig;
            //更新属性
            this.isCheck = dcConfig.isCheckFile();
            if (dcConfig.getFileSuffix() != null) {
                // Suffixes are lower-cased because checkType lower-cases its input, so matching
                // ignores case. For example, a configured "JPG" accepts both "jpg" and "Jpg".
                Set<String> fileSuffix = dcConfig.getFileSuffix().stream().map(String::toLowerCase).collect(Collectors.toSet());
                // List.add with an index inserts the set at pos and shifts any set already at or
                // after pos one place to the right, rather than replacing it.
                this.checkList.add(pos, fileSuffix);
            }
            this.xssCheck = dcConfig.isXssSwitch();
            this.producerEnabled = dcConfig.isProducerEnabled();
            // Must come after producerEnabled is assigned, because initProducer builds the
            // producer only when that flag is true.
            this.initProducer();
            return true;
        }
        // Configs of any other type are ignored and reported as not applied.
        return false;
    }

    @Override
    public boolean checkType(String checkData) {
        //参数合法性检测
        if (!isCheck || num < 0 || num >= 4) {
            return true;
        }
        Set<String> checkSet = checkList.get(this.num);
        if (checkSet.contains(checkData.toLowerCase())) {
            return true;
        }
        return false;
    }


    /**
     * 检查文件格式拦截危险文件
     * @param file
     * @param inputStream
     * @return
     */
    @Override
    public Integer checkFileXss(File file, InputStream inputStream,String fileType){
        if (!xssCheck) {
            return CheckFileErrorEnum.FILE_CONTENT_SUCCESS.getCode();
        }
        // The suffix set for the current position goes to the content check, so the detected type
        // is compared with what this position permits.
        Set<String> checkSet = this.checkList.get(this.num);
        Integer containDangerousCode = CheckFileErrorEnum.FILE_CONTENT_SUCCESS.getCode();
        if (file != null) {
            containDangerousCode = FileCheckUtils.checkFileTypeCode(file, checkSet, fileType);
        } else if (inputStream != null) {
            containDangerousCode = FileCheckUtils.checkFileTypeCode(inputStream, checkSet, fileType);
        } else {
            // With neither a file nor a stream nothing is scanned, and the success code set above
            // is returned.
            log.info("file和inputStream都为空,无法根据文件判断文件tika类型");
        }
        return containDangerousCode;
    }


    @Override
    public Long getVideoCateByEnvironment() {
        return VideoCateEnum.getCateIdByBusinessCode(this.globalConfig.getEnvironment());
    }

    @Override
    public WaterMarkTransfer getWaterMarkTransfer() {
        return waterMarkTransfer;
    }

    @Override
    public boolean producerEnable() {
        return producerEnabled;
    }

    @Override
    public boolean processProducer(UploadParams params) {
        // Returns false without sending when producing is disabled. If sending fails, the error is
        // logged and the same exception is rethrown to the caller.
        if (producerEnabled) {
            try {
                producer.send(params);
                return true;
            } catch (Exception e) {
                log.error("CheckExchangeChannel: 发送生产者失败，请查看：{}", StringUtils.exceptionToString(e));
                throw e;
            }
        }
        return false;
    }
}
