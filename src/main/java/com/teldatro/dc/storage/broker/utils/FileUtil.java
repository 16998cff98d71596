/*
 * Joins path parts into object keys and collapses the repeated slashes that joining can leave
 * behind.
 */
package com.teldatro.dc.storage.broker.utils;

import org.springframework.util.StringUtils;

public class FileUtil {

    /**
     * The four cases cover every pair of empty or non-empty custom values, so the incoming key is
     * always replaced. For example, filePath "img", fileName "a.png", customFileName "b.png" and
     * no custom path give "img/b.png".
     */
    public static String handleFilePathAndName(String key, String filePath, String fileName, String customFilePath, String customFileName){

        boolean emptyCustomFileName = StringUtils.isEmpty(customFileName);
        boolean emptyCustomFilePath = StringUtils.isEmpty(customFilePath);

        if (!emptyCustomFilePath && emptyCustomFileName){
            key  = customFilePath + "/" +fileName;
        }
        if (emptyCustomFilePath && !emptyCustomFileName){
            key = filePath + "/" + customFileName;
        }
        if (!emptyCustomFilePath && !emptyCustomFileName){
            key = customFilePath + "/" + customFileName;
        }
        if (emptyCustomFilePath && emptyCustomFileName){
            key  = filePath + "/" +fileName;
        }
        return key;
    }

    /**
     * 路径拼接可能会出现 //  将其置为 /
     */
    public static String handelPath(String path){
        // For example, "a//b///c" becomes "a/b/c".
        return path.replaceAll("/+", "/");
    }


}
