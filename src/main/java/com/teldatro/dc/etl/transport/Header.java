/*
 * Ordered, mutable request or response header map with chained addParam. EMPTY wraps
 * Collections.emptyMap(), so addParam on it throws UnsupportedOperationException.
 */
package com.teldatro.dc.etl.transport;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description 请求或响应的头信息
 **/
public class Header {

    /**
     * 无头信息，不可修改
     */
    public static final Header EMPTY = new Header(Collections.emptyMap());

    private final Map<String, String> header;

    private Header(Map<String, String> header) {
        this.header = header;
    }

    public static Header newInstance() {
        // A LinkedHashMap keeps headers in insertion order, and a repeated key replaces the
        // earlier value.
        return new Header(new LinkedHashMap<>());
    }

    public Header addParam(String key, String value) {
        header.put(key, value);
        return this;
    }

    /**
     * Returns the live map, so changes to it change this Header.
     */
    public Map<String, String> getHeader() {
        return header;
    }

    @Override
    public String toString() {
        return "Header{" + header + '}';
    }
}
