/*
 * A plain serializable group record; because isDelete is a Boolean wrapper, Lombok keeps the
 * prefix and generates getIsDelete and setIsDelete.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ParentGroupVO implements Serializable {
    /**
     * 自增ID
     */
    private Integer id;
    private String parentName;
    //vidmp所指的删除
    private Boolean isDelete;
}
