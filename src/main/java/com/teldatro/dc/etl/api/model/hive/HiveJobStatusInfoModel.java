/*
 * Lombok data holder for a Hive job's status fields; wrapper types let every field be null when a
 * value is absent.
 */
package com.teldatro.dc.etl.api.model.hive;

import lombok.Data;

@Data
public class HiveJobStatusInfoModel {

    private Long startTime;

    private String username;

    private String schedulingInfo;

    private String failureInfo;

    private String jobPriority;

    private Integer runState;

    private String state;

    private Boolean jobComplete;
}
