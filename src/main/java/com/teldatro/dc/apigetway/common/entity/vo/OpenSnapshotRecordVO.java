/*
 * Holds one snapshot package order for an enterprise and license, covering the snapshot count
 * bought, how many are used, validity and expiry, with Lombok accessors and two expiry checks
 * against a caller-supplied time.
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
public class OpenSnapshotRecordVO implements Serializable {

    private static final long serialVersionUID = 5553833350422865264L;
    private Long id;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 所属企业id
     */
    private Long enterpriseId;
    /**
     * shopweb企业信息表的id
     */
    private Long shopwebEnterpriseId;
    /**
     * 应用ID，对应license表的id
     */
    private Long licenseId;
    /**
     * 签名串
     */
    private String token;
    /**
     * 套餐对应的快照数量
     */
    private Long snapshotAmount;
    /**
     * 快照已用数量
     */
    private Long snapshotUsedAmount;
    /**
     * 是否是有效的
     */
    private boolean effective;
    /**
     * 是否被用完
     */
    private boolean allUsedUp;
    /**
     * 月度有效期限
     */
    private int validityInMonth;
    /**
     * 过期时间
     */
    private LocalDateTime expireTime;
    /**
     * 创建时间
     */
    private LocalDateTime createTime;


    /**
     * True only while now is strictly before expireTime; a null expireTime or now throws, so the
     * caller must supply both.
     */
    public boolean isNotExpired(LocalDateTime now) {
        return now.isBefore(this.expireTime);
    }

    /**
     * This is not the negation of isNotExpired: at exactly expireTime (now 10:00, expireTime
     * 10:00) both methods return false.
     */
    public boolean isExpired(LocalDateTime now) {
        return now.isAfter(this.expireTime);
    }
}
