/*
 * MyBatis-Plus entity for table dc_log_wechat_config holding a webhook URL, recipient lists kept
 * as single strings and a status code, linked to another record through configId. The class is
 * marked @Deprecated, so the compiler warns at each use of it.
 */
package com.teldatro.dc.log.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

/**
 * @description: 实体类
 */
@Deprecated
@TableName("dc_log_wechat_config")
public class WeChatConfig implements Serializable {

    /**
     * With IdType.AUTO the database's auto-increment supplies id on insert, and it is null on a
     * new object until then.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    /**
     * configId is a plain Integer with no mapping annotation, so nothing here checks that it
     * refers to an existing record.
     */
    private Integer configId;

    private String webhookUrl;

    /**
     * developerNumbers and userNames are each one String, and this class stores and returns them
     * unparsed.
     */
    private String developerNumbers;

    private String userNames;

    private String employeeNumbers;

    private Integer status;

    public void setUserNames(String userNames) {
        this.userNames = userNames;
    }

    public String getUserNames() {
        return userNames;
    }

    public Integer getConfigId() {
        return configId;
    }

    public void setConfigId(Integer configId) {
        this.configId = configId;
    }

    public String getWebhookUrl() {
        return webhookUrl;
    }

    public void setWebhookUrl(String webhookUrl) {
        this.webhookUrl = webhookUrl;
    }

    public String getDeveloperNumbers() {
        return developerNumbers;
    }

    public void setDeveloperNumbers(String developerNumbers) {
        this.developerNumbers = developerNumbers;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
