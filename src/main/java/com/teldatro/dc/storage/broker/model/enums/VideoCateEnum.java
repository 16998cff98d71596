/*
 * Ties each of two environments to a fixed category id and finds the id for a given environment.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum  VideoCateEnum {

    DEV_VIDEO(EnvironmentEnum.DEV_MAINLAND,1000659049L),
    PRO_VIDEO(EnvironmentEnum.PRO_MAINLAND,1000659050L);

    private EnvironmentEnum environment;
    private Long cateId;

    VideoCateEnum(EnvironmentEnum environment, Long cateId) {
        this.cateId = cateId;
        this.environment = environment;
    }

    public EnvironmentEnum getEnvironment() {
        return environment;
    }

    public Long getCateId() {
        return cateId;
    }

    /**
     * Returns the id of the first constant whose environment equals the argument; any environment
     * other than DEV_MAINLAND or PRO_MAINLAND, or null, gives null.
     */
    public static Long getCateIdByBusinessCode(EnvironmentEnum environment) {
        for (VideoCateEnum videoCateEnum : VideoCateEnum.values()) {
            if (videoCateEnum.getEnvironment().equals(environment)) {
                return videoCateEnum.getCateId();
            }
        }
        return null;
    }
}
