package com.teldatro.dc.repository.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.time.LocalDateTime;
import java.util.Date;

import lombok.Data;

/**
 * 任务记录信息表: one run of a data job, its status a TaskStatus id.
 */
@Data
public class DataJobRecordInfo {

    /**
     * IdType.AUTO leaves the id to the database, so it is null until the row is inserted.
     */
    @TableId(type = IdType.AUTO)
    private Integer id;

    private Integer jobId;

    private Integer jobStatus;

    private Date startTime;

    private Date endTime;

    private LocalDateTime updateTime;
}
