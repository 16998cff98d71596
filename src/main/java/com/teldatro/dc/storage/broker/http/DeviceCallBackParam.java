/*
 * Holds the callback URL together with header and body maps. Header and Body subclass HashMap, so
 * any keys they receive stay in them alongside the ones set here.
 */
package com.teldatro.dc.storage.broker.http;

import java.util.HashMap;

/**
 * 设备平台的回调参数（Base64 编码的 JSON）：回调地址、请求头和请求体。
 * 请求头和请求体里设备平台给出的字段原样回传，请求体再填入预设位编号和图片地址。
 */
public class DeviceCallBackParam {

    private String url;

    private Header header;

    private Body body;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Header getHeader() {
        return header;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public static class Header extends HashMap<String, String> {
    }

    /**
     * The two setters write under fixed keys, overwriting any value already stored under the same
     * name.
     */
    public static class Body extends HashMap<String, Object> {

        /**
         * Stores under the key "presetNo"; a null argument is stored as a null value, since
         * HashMap accepts null values.
         */
        public void setPresetNo(Integer presetNo) {
            put("presetNo", presetNo);
        }

        public void setPicUrl(String picUrl) {
            put("picUrl", picUrl);
        }
    }
}
