/*
 * Lists the API billing categories, each with an integer code and a Chinese description. matchCode
 * scans the constants in declaration order and returns the first whose code equals the argument.
 * It returns null when none match, which includes a null code.
 */
package com.teldatro.dc.apigateway.commons.statistic.enums;

public enum ApiTypeEnum {

    FREE(0, "免费，无流量限制"),
    BASIC(1, "基础，有日免费流量，超出部分需购买"),
    ADDED_VALUE(2, "增值，无免费流量，均需购买"),
    VIDEO(3, "视频，不计算调用次数，只计算调用字节，均需购买"),
    SNAPSHOT(4, "抓拍，计算次数，无免费，均需购买"),
    STREAMING(5,"流媒体，包含抓拍和视频");

    private Integer code;

    private String desc;

    ApiTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /**
     * Integer.equals compares by value, so codes outside the small-integer cache still match; a
     * null argument makes equals false for every constant.
     */
    public static ApiTypeEnum matchCode(Integer code) {
        for (ApiTypeEnum value : ApiTypeEnum.values()) {
            if (value.getCode().equals(code)) {
                return value;
            }
        }
        return null;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
