/*
 * Pairs each supported data source with a numeric code and a lowercase type name. It resolves a
 * constant from either value and throws on no match.
 */
package com.teldatro.dc.etl.api.enums;

import lombok.Getter;

@Getter
public enum DataSourceTypeEnum {
    HIVE(1, "hive"),
    MYSQL(2, "mysql"),
    KAFKA(3, "kafka");


    private Integer code;
    private String type;

    DataSourceTypeEnum(Integer code, String type) {
        this.code = code;
        this.type = type;
    }

    public static DataSourceTypeEnum matchCode(Integer code) {
        DataSourceTypeEnum[] dataSourceTypeEnums = DataSourceTypeEnum.values();

        for (DataSourceTypeEnum dataSourceTypeEnum : dataSourceTypeEnums) {
            // The constant's code is on the left, so a null argument gives no match and falls
            // through to the exception instead of a NullPointerException.
            if (dataSourceTypeEnum.getCode().equals(code)) {
                return dataSourceTypeEnum;
            }
        }

        throw new IllegalArgumentException("未知的数据源 code");
    }

    public static DataSourceTypeEnum matchType(String type) {
        DataSourceTypeEnum[] dataSourceTypeEnums = DataSourceTypeEnum.values();

        for (DataSourceTypeEnum dataSourceTypeEnum : dataSourceTypeEnums) {
            // The comparison is exact and case-sensitive, so "HIVE" throws while "hive" matches; a
            // null type also throws.
            if (dataSourceTypeEnum.getType().equals(type)) {
                return dataSourceTypeEnum;
            }
        }

        throw new IllegalArgumentException("未知的数据源 type");
    }


}
