/*
 * Maps short content-type keys to MIME type strings. The static getValue(String) looks a key up
 * among the constants and returns the MIME string, while the instance getValue() returns a single
 * constant's MIME string. The String constants at the end repeat each key, so callers can pass
 * them straight to the static lookup without naming an enum constant.
 */
package com.teldatro.dc.apigetway.common.enums.http;

/**
 * @description 类型
 */
public enum ContentType {

    common("common", "application/x-www-form-urlencoded"),


    multipart("multipart", "multipart/form-data"),


    json("json", "application/json"),

    xhtml("xhtml", "application/xhtml+xml"),
    xml("xml", "application/xml"),
    atom("atom", "application/atom+xml"),
    pdf("pdf", "application/pdf"),
    msword("msword", "application/msword"),
    octetStream("octet-stream", "application/octet-stream");


    private ContentType(String key, String value) {
        this.key = key;
        this.value = value;
    }


    /**
     * Matches on the key, not the constant name, so octetStream is found with "octet-stream"; e.g.
     * getValue("json") returns "application/json", while an unknown or null key returns null.
     */
    public static String getValue(String key) {
        for (ContentType c : ContentType.values()) {
            if (c.getKey().equals(key)) {
                return c.value;
            }
        }
        return null;
    }


    private String key;

    private String value;

    /**
     * get key
     *
     * @return key
     */
    public String getKey() {
        return key;
    }

    /**
     * set key
     *
     * @param key
     */
    public void setKey(String key) {
        this.key = key;
    }

    /**
     * get value
     *
     * @return value
     */
    public String getValue() {
        return value;
    }

    /**
     * set value
     *
     * @param value
     */
    public void setValue(String value) {
        this.value = value;
    }


    /**
     * Each of these holds the same text as a key above, so getValue(COMMON) yields
     * "application/x-www-form-urlencoded" and getValue(OCTETSTREAM) yields
     * "application/octet-stream".
     */
    public static final String COMMON = "common";


    public static final String MULTIPART = "multipart";


    public static final String JSON = "json";

    public static final String XHTML = "xhtml";
    public static final String XML = "xml";
    public static final String ATOM = "atom";
    public static final String PDF = "pdf";
    public static final String MSWORD = "msword";
    public static final String OCTETSTREAM = "octet-stream";
}
