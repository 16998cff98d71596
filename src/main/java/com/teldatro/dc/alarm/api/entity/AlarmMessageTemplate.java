/*
 * Maps one row of alarm_message_template: a named message body with a style code and creation and
 * update times.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Data;

/**
 * 告警消息模板
 */
@Data
@TableName("alarm_message_template")
public class AlarmMessageTemplate implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;

    private String messageTemplateName;

    private Integer messageTemplateStyle;

    private String messageTemplateContent;

    /**
     * Uses LocalDateTime, which carries no zone, unlike the Date fields of the health-check
     * entities.
     */
    private LocalDateTime createTime;

    private LocalDateTime updateTime;
}
