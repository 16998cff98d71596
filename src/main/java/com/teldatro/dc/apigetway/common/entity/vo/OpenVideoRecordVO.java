/*
 * Holds one traffic package order for an enterprise and license, covering the bytes bought, bytes
 * used, validity and expiry, with Lombok accessors and two expiry checks against a caller-supplied
 * time.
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
public class OpenVideoRecordVO implements Serializable {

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
     * 套餐对应的流量字节数
     */
    private Long flowInBytes;
    /**
     * 流量已用字节数
     */
    private Long flowUsedInBytes;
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
     * True only while now is strictly before expireTime: with expireTime 10:00, now 09:59 gives
     * true and now 10:00 gives false.
     */
    public boolean isNotExpired(LocalDateTime now) {
        return now.isBefore(this.expireTime);
    }

    /**
     * True only once now is strictly after expireTime, so the instant equal to expireTime counts
     * as neither expired nor unexpired.
     */
    public boolean isExpired(LocalDateTime now) {
        return now.isAfter(this.expireTime);
    }
}
