/*
 * Maps one row of alarm_strategy_notify, a user named as a recipient of an alarm strategy. It also
 * converts lists of these rows to and from AlarmStrategyNotifyVO, field by field.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import com.teldatro.dc.alarm.api.vo.AlarmStrategyNotifyVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * 告警策略通知人
 */
@Data
@TableName("alarm_strategy_notify")
public class AlarmStrategyNotify implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private Integer strategyId;

    private String userName;

    /**
     * Builds a new list in the same order, copying id, strategyId and userName. The input must not
     * be null, and an empty input gives an empty list.
     */
    public static List<AlarmStrategyNotifyVO> transferToList(List<AlarmStrategyNotify> notifies) {
        List<AlarmStrategyNotifyVO> list = new ArrayList<>();
        notifies.forEach(x -> {
            AlarmStrategyNotifyVO vo = new AlarmStrategyNotifyVO();
            vo.setId(x.getId());
            vo.setStrategyId(x.getStrategyId());
            vo.setUserName(x.getUserName());
            list.add(vo);
        });
        return list;
    }

    /**
     * Mirrors transferToList over the same three fields. A view object with a null id gives an
     * entity with a null id, which an auto-increment insert then fills.
     */
    public static List<AlarmStrategyNotify> transferFromList(List<AlarmStrategyNotifyVO> notifyVOS) {
        List<AlarmStrategyNotify> list = new ArrayList<>();
        notifyVOS.forEach(x -> {
            AlarmStrategyNotify notify = new AlarmStrategyNotify();
            notify.setId(x.getId());
            notify.setStrategyId(x.getStrategyId());
            notify.setUserName(x.getUserName());
            list.add(notify);
        });
        return list;
    }
}
