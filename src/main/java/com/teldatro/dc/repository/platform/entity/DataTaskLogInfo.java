package com.teldatro.dc.repository.platform.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * 任务日志信息: a log row of a task run.
 */
@Data
public class DataTaskLogInfo {

    @TableId(type = IdType.AUTO)
    private Integer id;

    /**
     * The column is named taskRecord_id, as the persist services query it.
     */
    @TableField("taskRecord_id")
    private Integer taskRecordId;

    /**
     * The persist service sets a TaskStatus id here: DOING on start and invoke, and FINISH on
     * finish.
     */
    private Integer taskStatus;

    private LocalDateTime createTime;
}
