/*
 * Holds fixed Hive connection settings, such as the WebHCat URL, users, JDBC driver class and JDBC
 * URL, as enum constants.
 */
package com.teldatro.dc.etl.api.enums;

public enum HiveBaseInfoEnum {


    url("http://203.0.113.10:50111/templeton/v1/"),

    user("hive"),

    root("root"),

    password("<password>"),

    driverName("org.apache.hive.jdbc.HiveDriver"),

    hiveJdbcUrl("jdbc:hive2://203.0.113.10:10000/default;sess_var_list?hive_conf_list#hive_var_list"),

    ;
    private String config;

    HiveBaseInfoEnum(String config) {
        this.config = config;
    }

    /**
     * Concatenating a constant yields its configured value rather than its name.
     */
    @Override
    public String toString() {
        return this.config;
    }
}
