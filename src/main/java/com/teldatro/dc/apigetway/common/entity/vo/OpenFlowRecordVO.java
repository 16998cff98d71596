/*
 * Tracks a flow allotment for an enterprise, with total and remaining amounts, usage flags and an
 * expiry time that the two methods compare with a caller-given instant.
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
public class OpenFlowRecordVO implements Serializable {
    private Long id;
    private Long enterpriseId;
    private String orderNo;
    private Long flowAmount;
    private Long flowRemain;
    private boolean effective;
    private boolean used;
    private boolean allUseUp;
    private LocalDateTime expireTime;
    private LocalDateTime createTime;

    /**
     * Both checks are strict, so when now equals expireTime this method and isExpired both return
     * false; a null expireTime makes either throw NullPointerException.
     */
    public boolean isNotExpired(LocalDateTime now) {
        return now.isBefore(this.expireTime);
    }

    public boolean isExpired(LocalDateTime now) {
        return now.isAfter(this.expireTime);
    }
}
