package com.teldatro.dc.repository.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 任务基础信息表: a data job, its cron and the epoch milliseconds of its next scheduled run.
 */
@Data
public class DataJobBaseInfo {

    @TableId(type = IdType.AUTO)
    private Integer id;

    private String name;

    private String owner;

    private String cron;

    private Integer rowStatus;

    private Integer scheduleStatus;

    /**
     * Epoch milliseconds, set from the cron at insert. listNoStartedTasks compares it with now
     * plus a window in seconds.
     */
    private Long scheduleNextTime;

    private LocalDateTime runTime;

    private Integer version;

    private LocalDateTime createTime;

    private LocalDateTime updateTime;

    private String updateBy;
}
