package com.teldatro.dc.dto;

import java.util.Map;

import lombok.Data;

/**
 * 银行卡识别
 */
@Data
public class BankCardDTO {

    /**
     * 银行名称
     */
    private String bankName;

    /**
     * 卡号
     */
    private String cardNumber;

    /**
     * 有效期至
     */
    private String validToDate;

    /**
     * 卡类型
     */
    private String cardType;

    /**
     * Copies the recognized fields from the map by key. A missing key or a null value becomes an
     * empty string. A null or empty map leaves every field as it was.
     */
    public void fromMap(Map<String, Object> mapData) {
        if (mapData == null || mapData.isEmpty()) {
            return;
        }
        // The map keys are the same as the field names. Any non-null value is turned into text
        // with toString, so numbers arrive as strings.
        this.bankName = text(mapData, "bankName");
        this.cardNumber = text(mapData, "cardNumber");
        this.validToDate = text(mapData, "validToDate");
        this.cardType = text(mapData, "cardType");
    }

    private static String text(Map<String, Object> mapData, String key) {
        Object value = mapData.get(key);
        return value == null ? "" : value.toString();
    }
}
