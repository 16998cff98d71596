/*
 * Query parameters that toQueryUrl renders as an encoded k1=v1&k2=v2 string, or an empty string
 * when there are none.
 */
package com.teldatro.dc.etl.transport;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * @Description 请求的查询参数
 **/
public class Query {

    /**
     * 无查询参数
     */
    public static final Query EMPTY = new Query(Collections.emptyMap());

    private final Map<String, String> params;

    private Query(Map<String, String> params) {
        this.params = params;
    }

    /**
     * 拼接为 k1=v1&k2=v2，无参数时为空串
     */
    public String toQueryUrl() {
        // Keys and values are UTF-8 form-encoded, so {"a b" : "x&y"} becomes "a+b=x%26y". Pairs
        // are joined in the map's iteration order.
        return params.entrySet().stream()
                .map(e -> URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) + "="
                        + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8))
                .collect(Collectors.joining("&"));
    }
}
