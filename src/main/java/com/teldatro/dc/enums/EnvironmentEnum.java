/*
 * Names the runtime environments local, dev and pro, which the bucket enums use to pick buckets,
 * and maps a configured name back to its constant.
 */
package com.teldatro.dc.enums;

public enum EnvironmentEnum {

    /**
     * 环境变量
     */
    LOCAL("local"),
    DEV("dev"),
    PRO("pro"),
    ;

    EnvironmentEnum(String environment) {
        this.environment = environment;
    }

    private final String environment;

    /**
     * Exact, case-sensitive match; "PRO" or null returns null.
     */
    public static EnvironmentEnum getEnvironment(String environment) {
        for (EnvironmentEnum environmentEnum : EnvironmentEnum.values()) {
            if (environmentEnum.environment.equals(environment)) {
                return environmentEnum;
            }
        }
        return null;
    }

    public String getEnvironment() {
        return environment;
    }
}
