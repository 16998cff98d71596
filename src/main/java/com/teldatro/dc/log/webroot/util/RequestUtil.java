/*
 * Builds a readable text summary of a servlet request's arguments for logging. getArgsByRequest
 * reads the body as UTF-8 when the content type is application/json. It then appends the query and
 * form parameters, flattened by convertQueryArgsMap, on a new line. It returns null when neither
 * part produced anything.
 */
package com.teldatro.dc.log.webroot.util;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.CollectionUtils;
import org.springframework.util.StreamUtils;
import org.springframework.util.StringUtils;

public class RequestUtil {

    private static final String CONTENT_TYPE = "application/json";

    public static String getArgsByRequest(HttpServletRequest request) {
        StringBuilder argsBuilder = new StringBuilder(128);
        // The comparison is exact, so a header such as application/json;charset=UTF-8 skips body
        // reading.
        if (Objects.equals(CONTENT_TYPE, request.getContentType())) {
            //获取post使用的json参数
            String postArgs = null;
            try {
                // This consumes the input stream unless the request is a RecycleRequestWrapper,
                // which serves a fresh copy on each call.
                postArgs = StreamUtils.copyToString(request.getInputStream(), StandardCharsets.UTF_8);
            } catch (IOException ignore) {
            }
            if (StringUtils.hasLength(postArgs)) {
                argsBuilder.append("postJson: ").append(postArgs);
            }
        }
        Map<String, String[]> map = request.getParameterMap();
        if (!CollectionUtils.isEmpty(map)) {
            if (argsBuilder.length() != 0) {
                argsBuilder.append('\n');
            }
            argsBuilder.append("queryArgs: ").append(convertQueryArgsMap(map));
        }
        // For example, body {"a":1} with parameter id=5 gives "postJson: {"a":1}", a newline, then
        // "queryArgs: {id=5}".
        return argsBuilder.length() == 0 ? null : argsBuilder.toString();
    }


    public static Map<String, String> convertQueryArgsMap(Map<String, String[]> map) {
        Map<String, String> queryArgsMap = new HashMap<>(map.size());
        map.forEach((k, v) -> {
            // Single values are stored bare and repeated ones as an array string: id=[5] becomes
            // 5, and tag=[x, y] becomes "[x, y]".
            if (v.length == 1) {
                queryArgsMap.put(k, v[0]);
            } else {
                queryArgsMap.put(k, Arrays.toString(v));
            }
        });
        return queryArgsMap;
    }
}
