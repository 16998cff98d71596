package com.teldatro.dc.repository.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;

import java.util.Date;

import lombok.Data;

/**
 * 任务记录信息: one run of a task within a job run, its status a TaskStatus id.
 */
@Data
public class DataTaskRecordInfo {

    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * Links this task run to its job run, as jobRecordId does in TaskRecordEntity.
     */
    private Integer jobRecordId;

    private Integer taskId;

    private Integer level;

    private Integer taskStatus;

    private Date createTime;

    private Date startTime;

    private Date endTime;
}
