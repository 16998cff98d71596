/*
 * Records one purchased flow package for an enterprise and developer: order number, type, amount,
 * invalid flag, creation time and expiry time.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class OpenFlowPackageVO implements Serializable {
    private Integer id;
    private Long enterpriseId;
    private Long openDeveloperId;
    private String type;
    private String orderNo;
    private Long amount;
    private boolean invaild;
    private LocalDateTime expireTime;
    private LocalDateTime createTime;
}
