/*
 * Two API kinds, common (0) and agent-only (1), each carrying an Integer type code and a
 * description.
 */
package com.teldatro.dc.apigetway.common.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public enum  ApiSignTypeEnum {

    COMMON_API(0,"普通接口"),
    AGENT_API(1,"代理商专用");

    //接口类型
    private Integer type;

    //描述
    private String desc;
}
