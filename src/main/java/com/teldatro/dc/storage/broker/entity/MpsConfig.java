/*
 * Lombok @Data generates accessors, equals, hashCode and toString; every field is a String and is
 * null until set.
 */
package com.teldatro.dc.storage.broker.entity;

import lombok.Data;

/**
 * 阿里云媒体处理和视频点播的配置，对应 AliyunOssMpsProcessor 的构造参数
 */
@Data
public class MpsConfig {
    private String regionId;
    private String templateId;
    private String pipelineId;
    private String location;
    private String workflowId;
    private String videoRegionId;
}
