package com.teldatro.dc.repository.entity;

import java.time.LocalDateTime;

import lombok.Data;

/**
 * A task log row with the task run and job run it belongs to (DataTaskLogInfoMapper.getLogRecordInfo).
 */
@Data
public class LogRecordEntity {

    private Integer logId;

    private Integer taskRecordId;

    private Integer jobRecordId;

    private Integer taskId;

    private Integer level;

    /**
     * Holds a TaskStatus id, the same values the task log rows store.
     */
    private Integer taskStatus;

    private LocalDateTime createTime;
}
