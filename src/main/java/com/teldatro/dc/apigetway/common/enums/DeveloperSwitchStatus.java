/*
 * Developer enable state, with status 1 for enabled and 2 for disabled, exposed through Lombok
 * getters; there is no lookup by status.
 */
package com.teldatro.dc.apigetway.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * @describe 开发者状态
 */
@AllArgsConstructor
@Getter
public enum DeveloperSwitchStatus {

    NORMAL(1,"启用"),
    FORBIDDON(2,"禁用");

    private Integer status;

    private String desc;

}
