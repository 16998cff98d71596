/*
 * Holds one QPS purchase record for an enterprise's app and API, with Lombok accessors and
 * toString, plus two expiry checks against a caller-supplied time; Lombok names the boolean
 * isEffective accessors isEffective and setEffective.
 */
package com.teldatro.dc.apigetway.common.entity.vo;

import java.io.Serializable;
import java.time.LocalDateTime;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class OpenQpsRecordVO implements Serializable {

    private Long id;
    /**
     * 所属企业id
     */
    private Long enterpriseId;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 应用ID
     */
    private String appId;
    /**
     * API信息表的id
     */
    private Long apiInfoId;
    /**
     * QPS条数
     */
    private Long qpsAmount;
    /**
     * 是否是有效的
     */
    private boolean isEffective;
    /**
     * 过期时间
     */
    private LocalDateTime expireTime;
    /**
     * 创建时间
     */
    private LocalDateTime createTime;


    /**
     * The comparison is strict: with expireTime 10:00, now 09:59 gives true and now 10:00 gives
     * false, so that instant counts as neither expired nor unexpired; a null expireTime makes this
     * throw.
     */
    public boolean isNotExpired(LocalDateTime now) {
        return now.isBefore(this.expireTime);
    }

    public boolean isExpired(LocalDateTime now) {
        return now.isAfter(this.expireTime);
    }
}
