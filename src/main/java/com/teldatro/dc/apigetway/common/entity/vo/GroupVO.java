/*
 * Carries one group's name, description, parent reference, deletion flag and creation time, the
 * latter kept as text.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class GroupVO implements Serializable {

    private Long id;

    private String groupName;

    private String parentName;

    private String description;

    private Integer parentId;

    private String createTime;

    private Boolean isDelete;
}
