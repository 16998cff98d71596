/*
 * Holds the ten string fields read off a recognized travel permit, with Lombok generating the
 * accessors. fromMap fills every field from a map keyed by the field names and turns absent or
 * null values into empty strings.
 */
package com.teldatro.dc.dto;

import java.util.Map;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * @ClassName PermitToHKDTO
 * @Description 港澳通行证识别
 */
@Data
public class PermitToHKDTO {
    /**
    * 证件类型
    */
    private String permitType;
    /**
    * 中文姓名
    */
    private String nameCn;
    /**
     * 英文姓名
     */
    private String nameEn;
    /**
     * 出生日期
     */
    private String birthDate;
    /**
     * 性别
     */
    private String sex;
    /**
     * 有效期限
     */
    private String validPeriod;
    /**
     * 签发机关
     */
    private String issueAuthority;
    /**
     * 签发地点
     */
    private String issuePlace;
    /**
     * 证件号码
     */
    private String permitNumber;
    /**
     * MRZ码
     */
    private String mrzCode;

    /**
     * Overwrites all ten fields from the map using each value's toString, so a non-string value
     * such as a number is stored as its text. A key that is missing or maps to null yields an
     * empty string rather than null.
     */
    public void fromMap(Map<String, Object> mapData) {
        // A null or empty map returns early and leaves every field as it was, which may still be
        // null.
        if (mapData == null || mapData.isEmpty()) {
            return;
        }
        this.permitType = mapData.get("permitType") == null ? StringUtils.EMPTY : mapData.get("permitType").toString();
        this.sex = mapData.get("sex") == null ? StringUtils.EMPTY : mapData.get("sex").toString();
        this.nameCn = mapData.get("nameCn") == null ? StringUtils.EMPTY : mapData.get("nameCn").toString();
        this.birthDate = mapData.get("birthDate") == null ? StringUtils.EMPTY : mapData.get("birthDate").toString();
        this.nameEn = mapData.get("nameEn") == null ? StringUtils.EMPTY : mapData.get("nameEn").toString();
        this.issuePlace = mapData.get("issuePlace") == null ? StringUtils.EMPTY : mapData.get("issuePlace").toString();
        this.issueAuthority = mapData.get("issueAuthority") == null ? StringUtils.EMPTY : mapData.get("issueAuthority").toString();
        this.validPeriod = mapData.get("validPeriod") == null ? StringUtils.EMPTY : mapData.get("validPeriod").toString();
        this.permitNumber = mapData.get("permitNumber") == null ? StringUtils.EMPTY : mapData.get("permitNumber").toString();
        this.mrzCode = mapData.get("mrzCode") == null ? StringUtils.EMPTY : mapData.get("mrzCode").toString();
    }
}
