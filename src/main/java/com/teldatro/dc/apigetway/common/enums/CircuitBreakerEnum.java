/*
 * Two circuit-breaker kinds keyed by an int code, with matchCode scanning values() in declaration
 * order to turn a stored code back into its constant.
 */
package com.teldatro.dc.apigetway.common.enums;

/**
 * @describe 熔断器类型
 */
public enum CircuitBreakerEnum {

    TIMEOUT_CIRCUIT_BREAKER(1),//超时熔断

    ERROR_CIRCUIT_BREAKER(2);//错误熔断


    CircuitBreakerEnum(int code) {
        this.code = code;
    }
    private int code;

    /**
     * The argument is unboxed for the == test, so it must be non-null; for example, 2 returns
     * ERROR_CIRCUIT_BREAKER and 3 returns null.
     */
    public static CircuitBreakerEnum matchCode(Integer code){
        for(CircuitBreakerEnum circuitBreakerEnum:CircuitBreakerEnum.values()){
            if(code == circuitBreakerEnum.getCode()){
                return circuitBreakerEnum;
            }
        }
        return null;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
