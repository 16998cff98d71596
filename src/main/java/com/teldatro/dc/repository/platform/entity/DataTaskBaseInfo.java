package com.teldatro.dc.repository.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.Data;

/**
 * 任务基础信息: a task of a data job; the tasks of one level run after those of the level before.
 */
@Data
public class DataTaskBaseInfo {

    @TableId(type = IdType.AUTO)
    private Integer id;

    private Integer jobId;

    private Integer level;

    private Integer rowStatus;

    private String updateBy;

    /**
     * These times are java.util.Date, unlike the LocalDateTime times on DataJobBaseInfo.
     */
    private Date createTime;

    private Date updateTime;
}
