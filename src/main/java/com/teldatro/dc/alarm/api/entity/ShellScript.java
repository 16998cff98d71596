/*
 * Maps rows of alarm_shell_script; only the id column, generated by the database on insert, is
 * mapped.
 */
package com.teldatro.dc.alarm.api.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import java.io.Serializable;

import lombok.Data;

/**
 * shell 脚本
 */
@Data
@TableName("alarm_shell_script")
public class ShellScript implements Serializable {

    @TableId(value = "id", type = IdType.AUTO)
    private Integer id;
}
