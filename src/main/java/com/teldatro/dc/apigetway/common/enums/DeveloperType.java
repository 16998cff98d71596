/*
 * Developer roles with Integer type codes 1, 2 and 4 (no constant uses 3) and a display name,
 * exposed through Lombok getters.
 */
package com.teldatro.dc.apigetway.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum  DeveloperType {

    ADMIN_USER(1,"超级管理员"),
    SIMPLE_USER(2,"普通用户"),
    AGENT_USER(4,"代理商");

    private Integer type;

    private String name;

}
