/*
 * MyBatis-Plus entity for table dc_log_flume that ties a server id to a flume location string;
 * LogFlumeRequest carries lists of these, and the accessors do no validation.
 */
package com.teldatro.dc.log.model.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

/**
 * @description: 实体类
 */
@TableName("dc_log_flume")
public class LogFlume implements Serializable {

    /**
     * IdType.AUTO leaves id to the database's auto-increment, so on a new object it stays null
     * until the insert.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private Integer serverId;

    private String flumeLocation;


    public void setId(Integer id) {
        this.id = id;
    }

    public void setServerId(Integer serverId) {
        this.serverId = serverId;
    }

    public void setFlumeLocation(String flumeLocation) {
        this.flumeLocation = flumeLocation;
    }

    public Integer getId() {
        return id;
    }

    public Integer getServerId() {
        return serverId;
    }

    public String getFlumeLocation() {
        return flumeLocation;
    }

}
