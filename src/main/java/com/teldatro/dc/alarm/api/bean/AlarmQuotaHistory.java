/*
 * Describes one alarm record stored in table alarm_quota_history, with enum-backed columns stored
 * as names or descriptions rather than codes. convertFrom fills a record from an alarm strategy
 * rule, the monitored entity, the strategy body wrapper, the quota and the detected value. The
 * notify list is flattened by notifyStr into one comma-joined string.
 */
package com.teldatro.dc.alarm.api.bean;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.teldatro.dc.alarm.api.enums.AlarmHistoryStatusEnum;
import com.teldatro.dc.alarm.api.enums.AlarmModeEnum;
import com.teldatro.dc.alarm.api.enums.MonitorResourceEnum;
import com.teldatro.dc.alarm.api.enums.MonitorSourceEnum;
import com.teldatro.dc.alarm.api.model.AlarmStrategyBodyWrapper;
import com.teldatro.dc.alarm.api.model.QuotaEntity;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * @description: 告警记录
 **/
@Data
@TableName("alarm_quota_history")
public class AlarmQuotaHistory implements Serializable {
    /**
     * Assigned by the database's auto-increment on insert, so it stays null on records built by
     * convertFrom.
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
    /**
     * 告警时间
     */
    private Date alarmTime;
    /**
     * 监控维度
     */
    private Integer dimension;
    /**
     * 监控实体
     */
    private String downResource;
    /**
     * 监控资源
     */
    private String resource;
    /**
     * 监控指标名
     */
    private String quotaName;
    /**
     * 告警主题
     */
    private String alarmSubject;
    /**
     * 告警内容
     */
    private String alarmDetail;
    /**
     * 告警触发指标值
     */
    private double triggerValue;
    /**
     * Holds the MonitorSourceEnum constant name matched from the wrapper's source code.
     */
    private String source;
    /**
     * 告警级别
     */
    private Integer level;
    /**
     * 应接收人员（逗号分隔拼接）
     */
    private String notifyObject;
    /**
     * 告警状态
     */
    private Integer status;
    /**
     * 恢复时间
     */
    private Date recoverTime;
    /**
     * Holds the AlarmModeEnum description text for the rule's mode code, not the code itself.
     */
    private String alarmMode;


    /**
     * Stamps alarmTime with the current time and leaves alarmDetail as an empty string. The status
     * code comes from statusEnum.
     */
    public static AlarmQuotaHistory convertFrom(AlarmStrategyRule rule,
                                                String downResource,
                                                AlarmStrategyBodyWrapper bodyWrapper,
                                                QuotaEntity quotaEntity,
                                                double detectValue,
                                                AlarmHistoryStatusEnum statusEnum){
        AlarmQuotaHistory quotaHistory = new AlarmQuotaHistory();
        quotaHistory.setAlarmTime(new Date());
        quotaHistory.setDownResource(downResource);
        quotaHistory.setDimension(bodyWrapper.getMonitorDimension());
        quotaHistory.setResource(MonitorResourceEnum.matchCode(bodyWrapper.getMonitorResource()).name());
        quotaHistory.setQuotaName(quotaEntity.getQuotaName());
        // Subject reads "quota symbol threshold"; for quota cpu, symbol > and threshold 80 it
        // gives "cpu > 80".
        quotaHistory.setAlarmSubject(quotaEntity.getQuotaName()+" "+rule.getTriggerSymbol()+" "+rule.getTriggerThreshold());
        quotaHistory.setAlarmDetail("");
        quotaHistory.setTriggerValue(detectValue);
        quotaHistory.setAlarmMode(AlarmModeEnum.matchCode(rule.getAlarmMode()).getDesc());
        quotaHistory.setSource(MonitorSourceEnum.matchCode(bodyWrapper.getMonitorSource()).name());
        quotaHistory.setLevel(rule.getAlarmLevel());
        quotaHistory.setStatus(statusEnum.getCode());
        quotaHistory.setNotifyObject(notifyStr(bodyWrapper.getNotifies()));
        // Only a recovered status gets a recoverTime; every other status leaves it null.
        if (AlarmHistoryStatusEnum.恢复正常.equals(statusEnum)){
            quotaHistory.setRecoverTime(new Date());
        }
        return quotaHistory;
    }

    /**
     * Joins user names in list order, so names a and b give "a,b".
     */
    private static String notifyStr(List<AlarmStrategyNotify> notifies){
        StringBuilder sb = new StringBuilder();
        notifies.forEach(n -> sb.append(n.getUserName()).append(","));
        // drop the trailing comma
        if (sb.length() >= 1){
            sb.deleteCharAt(sb.length()-1);
        }

        return sb.toString();
    }

}
