/*
 * Links a grouping to a device through numeric ids; the three link ids are primitive longs, so
 * unset ones read as zero.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OpenAgentGroupingDeviceRelationVo implements Serializable {

    private static final long serialVersionUID = 5358455210872372691L;

    private Integer id;
    private long groupingId;
    private long deviceDisplayId;
    private long deviceManageId;

}
