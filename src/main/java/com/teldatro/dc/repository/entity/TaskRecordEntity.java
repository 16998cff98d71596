package com.teldatro.dc.repository.entity;

import java.util.Date;

import lombok.Data;

/**
 * A task run of one job run, with the job its task belongs to (DataTaskBaseInfoMapper.getTaskRecordInfo).
 */
@Data
public class TaskRecordEntity {

    private Integer taskRecordId;

    private Integer jobRecordId;

    private Integer jobId;

    private Integer taskId;

    private Integer level;

    /**
     * Holds a TaskStatus id, the same values DataTaskRecordInfo keeps in taskStatus.
     */
    private Integer taskStatus;

    private Date startTime;

    private Date endTime;
}
