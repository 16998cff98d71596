/*
 * Maps a row of the alarm_quota_history table through MyBatis-Plus and builds one from an alarm
 * evaluation. convertFrom takes the strategy body, the triggered rule, the quota entity, the
 * detected value and the status. It resolves enum codes into stored names or descriptions, and it
 * joins the notify targets' user names through notifyStr into one comma-separated string.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.teldatro.dc.alarm.api.enums.AlarmHistoryStatusEnum;
import com.teldatro.dc.alarm.api.enums.AlarmModeEnum;
import com.teldatro.dc.alarm.api.enums.MonitorResourceEnum;
import com.teldatro.dc.alarm.api.enums.MonitorSourceEnum;
import com.teldatro.dc.alarm.api.model.QuotaEntity;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@TableName("alarm_quota_history")
public class AlarmQuotaHistory implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private Date alarmTime;

    private Integer dimension;

    private String downResource;

    private String resource;

    private String quotaName;

    private String alarmSubject;

    private String alarmDetail;

    /**
     * This is a primitive double, so an entity built without convertFrom holds 0.0 here, not null
     * like the wrapper fields.
     */
    private double triggerValue;

    private String source;

    private Integer level;

    private String notifyObject;

    private Integer status;

    private Date recoverTime;

    private String alarmMode;

    private String strategyNo;


    public static AlarmQuotaHistory convertFrom(List<AlarmStrategyNotify> notifies, AlarmStrategyRule rule, String downResource, AlarmStrategyBody alarmStrategyBody,
                                                QuotaEntity quotaEntity, double detectValue, AlarmHistoryStatusEnum statusEnum) {

        AlarmQuotaHistory quotaHistory = new AlarmQuotaHistory();
        quotaHistory.setAlarmTime(new Date());
        quotaHistory.setDownResource(downResource);
        quotaHistory.setDimension(alarmStrategyBody.getMonitorDimension());
        // Resource and source store the enum constant name for the code. alarmMode stores the
        // matched enum's description, and status stores the numeric code of statusEnum.
        quotaHistory.setResource(MonitorResourceEnum.matchCode(alarmStrategyBody.getMonitorResource()).name());
        quotaHistory.setQuotaName(quotaEntity.getQuotaName());
        // For example, quota name cpu, trigger symbol > and threshold 80 give the subject "cpu >
        // 80".
        quotaHistory.setAlarmSubject(quotaEntity.getQuotaName() + " " +rule.getTriggerSymbol() + " " + rule.getTriggerThreshold());
        quotaHistory.setAlarmDetail("");
        quotaHistory.setStrategyNo(alarmStrategyBody.getBodyNo());
        quotaHistory.setTriggerValue(detectValue);
        quotaHistory.setAlarmMode(AlarmModeEnum.matchCode(rule.getAlarmMode()).getDesc());
        quotaHistory.setSource(MonitorSourceEnum.matchCode(alarmStrategyBody.getMonitorSource()).name());
        quotaHistory.setLevel(rule.getAlarmLevel());
        quotaHistory.setStatus(statusEnum.getCode());
        quotaHistory.setNotifyObject(notifyStr(notifies));
        if (AlarmHistoryStatusEnum.恢复正常.equals(statusEnum)) {
            quotaHistory.setRecoverTime(new Date());
        }
        return quotaHistory;
    }

    /**
     * Joins the user names of the notify targets with commas.
     */
    private static String notifyStr(List<AlarmStrategyNotify> notifies) {
        StringBuilder sb = new StringBuilder();
        // Each name gets a trailing comma, and the last comma is removed below. For names a and b
        // the builder holds "a,b," and the method returns "a,b"; an empty list returns "".
        notifies.forEach(n -> sb.append(n.getUserName()).append(","));
        if (sb.length() >= 1) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }




}
