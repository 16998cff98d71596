/*
 * Enumerates identity and business document types with integer codes 1 to 5 and Chinese labels,
 * and converts a code to its label.
 */
package com.teldatro.dc.enums;

public enum CredentialsEnum {

    /**
     * 证件类型
     */

    ID_CARD(1, "身份证"),

    PERMIT_HK(2, "港澳台通行证"),

    BANK_CARD(3, "银行卡"),
    LICENSE(4,"营业执照"),
    FOOD_LICENSE(5,"食品经营许可证")

    ;

    private final int type;

    private final String name;

    CredentialsEnum(int type, String name) {
        this.type = type;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /**
     * Null-safe lookup: null returns null, otherwise the unboxed code is compared with each type,
     * so 3 yields the bank-card label and 9 yields null.
     */
    public static String getName(Integer type) {
        if(type == null) {
            return null;
        }
        for (CredentialsEnum value : CredentialsEnum.values()) {
            if(value.getType() == type) {
                return value.getName();
            }
        }
        return null;
    }
}
