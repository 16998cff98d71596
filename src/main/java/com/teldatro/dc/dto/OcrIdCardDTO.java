package com.teldatro.dc.dto;

import java.util.Map;

import lombok.Data;

/**
 * 身份证识别，正面或反面
 */
@Data
public class OcrIdCardDTO {

    /**
     * face或back
     */
    private String type;

    /**
     * 姓名
     */
    private String name;

    /**
     * 性别
     */
    private String sex;

    /**
     * 民族
     */
    private String ethnicity;

    /**
     * 出生日期
     */
    private String birthDate;

    /**
     * 住址
     */
    private String address;

    /**
     * 身份证号
     */
    private String idNumber;

    /**
     * 签发机关
     */
    private String issueAuthority;

    /**
     * 有效期限
     */
    private String validPeriod;

    /**
     * Copies the recognized fields from the map by key. A missing key or a null value becomes an
     * empty string. A null or empty map leaves every field as it was.
     */
    public void fromMap(Map<String, Object> mapData) {
        if (mapData == null || mapData.isEmpty()) {
            return;
        }
        // type is not read from the map and keeps its earlier value. The remaining keys match the
        // field names.
        this.name = text(mapData, "name");
        this.sex = text(mapData, "sex");
        this.ethnicity = text(mapData, "ethnicity");
        this.birthDate = text(mapData, "birthDate");
        this.address = text(mapData, "address");
        this.idNumber = text(mapData, "idNumber");
        this.issueAuthority = text(mapData, "issueAuthority");
        this.validPeriod = text(mapData, "validPeriod");
    }

    private static String text(Map<String, Object> mapData, String key) {
        Object value = mapData.get(key);
        return value == null ? "" : value.toString();
    }
}
