/*
 * String helpers for URLs and storage paths: decoding, stripping the scheme and query, taking the
 * path part, testing for a file name and joining path segments.
 */
package com.teldatro.dc.common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * URL处理类
 */
public class UrlUtils {

    public static String urlDecode(String url) {
        String processUrl = "";
        if (StringUtils.isEmpty(url)) {
            return processUrl;
        }
        // UTF-8 is a charset every JVM supports, so the catch is not expected to run. If it did,
        // the result would be the empty string.
        try {
            // URLDecoder also turns + into a space.
            processUrl = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return processUrl;
    }

    public static String urlPath(String url) {
        if (StringUtils.isEmpty(url)) {
            return "";
        }
        url = urlRemoval(url);
        int index = url.indexOf("/");
        if (index != -1){
            return url.substring(index);
        }
        return "";
    }

    /**
     * URL去除协议头和签名
     * @param url url
     * @return url
     */
    public static String urlRemoval(String url){
        if (StringUtils.isEmpty(url)) {
            return "";
        }

        String tempUrl = url.replace("https://", "").replace("http://", "");
        // Everything from the first ? onward, the query string, is cut off.
        int signIndex = tempUrl.indexOf("?");
        if (signIndex != -1){
            tempUrl = tempUrl.substring(0, signIndex);
        }
        return tempUrl;
    }

    /**
     * Whether the last segment of the path names a file, that is, holds an extension: "a/b.jpg" does,
     * "a/b" and "a/b/" do not.
     */
    public static boolean containName(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        String name = path.substring(path.lastIndexOf("/") + 1);
        // The test is greater than zero, so a name whose only dot comes first, such as .hidden,
        // does not count as a file.
        return name.lastIndexOf(".") > 0;
    }

    /**
     * Segments join in the order enterprisePath, businessCode, date, filePath, fileName, and empty
     * middle segments are skipped. For example, (b, ent, empty, d, x.jpg) gives ent/b/d/x.jpg.
     */
    public static String getStandardPath(String businessCode, String enterprisePath, String filePath, String date, String fileName){
        StringBuilder stringBuilder = new StringBuilder(enterprisePath);
        if (StringUtils.isNotEmpty(businessCode)){
            stringBuilder.append("/").append(businessCode);
        }
        if (StringUtils.isNotEmpty(date)){
            stringBuilder.append("/").append(date);
        }
        if (StringUtils.isNotEmpty(filePath)){
            stringBuilder.append("/").append(filePath);
        }
        // fileName is appended even when it is empty, which leaves a trailing slash.
        stringBuilder.append("/").append(fileName);

        return stringBuilder.toString();
    }
}
