package com.teldatro.dc.service.process.mime;

import com.aliyun.oss.internal.Mimetypes;

/**
 * <p>Title: MimeTypeUtils</p>
 * <p>Description: 文件的MIME类型工具</p>
 */
public class MimeTypeUtils {


    /**
     * 判断是否为视频
     * @param fileName 文件名称
     * @return 如果是视频则为true
     */
    public static boolean isVideo(String fileName) {
        String minType = Mimetypes.getInstance().getMimetype(fileName);
        // Only MIME types under the "video/" prefix count as video.
        return minType.startsWith("video/");
    }
}
