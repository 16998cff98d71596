/*
 * Four load-balancing algorithms with codes 1 to 4 in declaration order; matchCode turns a stored
 * Integer code back into its constant by scanning values().
 */
package com.teldatro.dc.apigetway.common.enums;

/**
 * @describe 负载均衡算法
 */
public enum LoadBalanceAlgorithmEnum {

    RANDOM_ALGORITHM(1),//随机算法

    ROUND_ROBIN_ALGORITHM(2),//轮询

    LEAST_CONNECTIONS_ALGORITHM(3),//最少连接数

    CONSISTENCE_HASH_ALGORITHM(4);//一致性hash算法

    LoadBalanceAlgorithmEnum(Integer code) {
        this.code = code;
    }

    private Integer code;

    /**
     * Returns the first constant whose code equals the argument, e.g. 4 gives
     * CONSISTENCE_HASH_ALGORITHM, while a null or unknown code gives null.
     */
    public static LoadBalanceAlgorithmEnum matchCode(Integer code){
        for (LoadBalanceAlgorithmEnum algorithmEnum:values()){
            if (algorithmEnum.getCode().equals(code)){
                return algorithmEnum;
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }
}
