/*
 * Loads eight string settings of one section in doFromProperties: the region, the access key pair,
 * the template, the pipeline, the location, the workflow and the video region. The getters only
 * return what that load stored, so every one of them returns null before it has run.
 */
package com.teldatro.dc.service.exchange.channel.entity;

import java.util.Properties;

/**
 * Media processing (transcoding) and video-on-demand settings of one configured section; a missing
 * key reads as empty.
 */
public class StorageMpsDcConfig extends ServiceDcConfig {

    private String regionId;

    private String accessKeyId;

    private String accessKeySecret;

    private String templateId;

    private String pipelineId;

    private String location;

    private String workflowId;

    private String videoRegionId;

    public StorageMpsDcConfig(String serviceDcConfigName) {
        super(serviceDcConfigName);
    }

    @Override
    protected void doFromProperties(Properties properties) {
        // Each key falls back to an empty string, so a section without, for example, workflowId
        // makes getWorkflowId return "" and callers can test it with isEmpty.
        this.regionId = properties.getProperty("regionId", "");
        this.accessKeyId = properties.getProperty("accessKeyId", "");
        this.accessKeySecret = properties.getProperty("accessKeySecret", "");
        this.templateId = properties.getProperty("templateId", "");
        this.pipelineId = properties.getProperty("pipelineId", "");
        this.location = properties.getProperty("location", "");
        this.workflowId = properties.getProperty("workflowId", "");
        // videoRegionId is read on its own and does not fall back to regionId; when it is absent,
        // getVideoRegionId returns "" even if regionId is set.
        this.videoRegionId = properties.getProperty("videoRegionId", "");
    }

    public String getRegionId() {
        return regionId;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getPipelineId() {
        return pipelineId;
    }

    public String getLocation() {
        return location;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public String getVideoRegionId() {
        return videoRegionId;
    }
}
