package com.teldatro.dc.dto;

import java.util.Map;

import lombok.Data;

/**
 * 营业执照识别
 */
@Data
public class LicenseDTO {

    /**
     * 公司类型
     */
    private String type;

    /**
     * 公司名称
     */
    private String name;

    /**
     * 统一社会信用代码
     */
    private String unifiedSocialCreditCode;

    /**
     * 法定代表人
     */
    private String legalRepresentative;

    /**
     * 经营地址
     */
    private String address;

    /**
     * 经营范围
     */
    private String businessScope;

    /**
     * 注册资本
     */
    private String registeredCapital;

    /**
     * 成立日期
     */
    private String registerDate;

    /**
     * 营业期限起
     */
    private String startTime;

    /**
     * 营业期限至
     */
    private String endTime;

    /**
     * Copies the recognized fields from the map by key. A missing key or a null value becomes an
     * empty string. A null or empty map leaves every field as it was.
     */
    public void fromMap(Map<String, Object> mapData) {
        if (mapData == null || mapData.isEmpty()) {
            return;
        }
        // These map keys differ from the field names, for example companyName fills name and
        // creditCode fills unifiedSocialCreditCode.
        this.type = text(mapData, "companyType");
        this.name = text(mapData, "companyName");
        this.unifiedSocialCreditCode = text(mapData, "creditCode");
        this.legalRepresentative = text(mapData, "legalPerson");
        this.address = text(mapData, "businessAddress");
        this.businessScope = text(mapData, "businessScope");
        this.registeredCapital = text(mapData, "registeredCapital");
        // Unlike the other keys, this one starts with a capital letter. Map lookup is
        // case-sensitive, so the key must match exactly.
        this.registerDate = text(mapData, "RegistrationDate");
        this.startTime = text(mapData, "validFromDate");
        this.endTime = text(mapData, "validToDate");
    }

    private static String text(Map<String, Object> mapData, String key) {
        Object value = mapData.get(key);
        return value == null ? "" : value.toString();
    }
}
