/*
 * Holds one alarm history record for transfer, and Lombok's @Data supplies its accessors, equals,
 * hashCode and toString. Nothing here checks the values, and every field is a boxed type, so any
 * of them may be null.
 */
package com.teldatro.dc.alarm.api.vo;

import java.io.Serializable;
import java.util.Date;

import lombok.Data;

@Data
public class AlarmQuotaHistoryVO implements Serializable {

    private Integer id;

    private Date alarmTime;

    private Integer dimension;

    private String downResource;

    private String resource;

    private String quotaName;

    private String alarmSubject;

    private String alarmDetail;

    private Double triggerValue;

    private String source;

    private Integer level;

    private String notifyObject;

    private Integer status;

    private Date recoverTime;

    private String alarmMode;

    private String strategyNo;
}
