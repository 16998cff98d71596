package com.teldatro.dc.apigetway.common.enums;

/**
 * dubbo 服务版本， 统一在此维护控制
 *
 */
public interface DubboServiceVersion {
    /**
     * xxxDubboService v1
     */
    String v1 = "1.0.0";


}
