/*
 * Carries an IP entry of an API; Delete-group validation requires ip and id, and Select-group
 * validation requires apiId and isCheck.
 */
package com.teldatro.dc.apigetway.common.entity.request;

import com.teldatro.boot.core.entity.group.BaseGroup;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class IpRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @NotNull(message = "缺少参数ip", groups = {BaseGroup.Delete.class})
    private String ip;

    private Integer status;

    public IpRequest() {
    }

    /**
     * Fills both Select-group fields, so a request built with a non-null apiId passes Select
     * validation; ip, id and status stay null.
     */
    public IpRequest(Long apiId) {
        this.apiId = apiId;
        this.isCheck = true;
    }

    @NotNull(message = "缺少接口编号apiId", groups = { BaseGroup.Select.class})
    private Long apiId;

    @NotNull(message = "缺少参数id",groups = { BaseGroup.Delete.class })
    private Long id;

    @NotNull(message = "缺少参数isCheck",groups = { BaseGroup.Select.class })
    private Boolean isCheck;
}
