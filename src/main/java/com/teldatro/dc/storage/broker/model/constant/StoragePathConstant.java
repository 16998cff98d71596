package com.teldatro.dc.storage.broker.model.constant;

/**
 * <description>
 * 描述: path 相关常量
 * </description>
 */
public class StoragePathConstant {

    /**
     * Separator used with the paths below, which are written with "/" for both Windows and Linux.
     */
    public static final String SLASH = "/";

    /**
     * img 临时上传路径(Windows)
     */
    public static final String WINDOWS_TEMP_UPLOAD_PATH = "E:/opt/tmp";

    /**
     * img 临时上传路径(Linux)
     */
    public static final String LINUX_TEMP_UPLOAD_PATH = "/opt/tmp";

    /**
     * 临时上传路径-序列帧 (Windows)
     */
    public static final String WINDOWS_TEMP_SEQUEL_UPLOAD_PATH = "E:/opt/sequel";

    /**
     * 临时上传路径-序列帧  (Linux)
     */
    public static final String LINUX_TEMP_SEQUEL_UPLOAD_PATH = "/opt/sequel";

    /**
     * 临时分片路径-序列帧 (Windows)
     */
    public static final String WINDOWS_TEMP_SEQUEL_SEGMENT_PATH = "E:/opt/segment";

    /**
     * 临时分片路径-序列帧 (Linux)
     */
    public static final String LINUX_TEMP_SEQUEL_SEQUEL_SEGMENT_PATH = "/opt/segment";

    /**
     * 临时下载路径 所有类型 (Windows)
     */
    public static final String WINDOWS_TEMP_DOWNLOAD_PATH = "E:/opt/download";

    /**
     * 临时下载路径 所有类型 (Linux)
     */
    public static final String LINUX_TEMP_DOWNLOAD_PATH = "/opt/download";

    /**
     * 临时压缩文件路径 (Windows)
     */
    public static final String WINDOWS_TEMP_ZIP_PATH = "E:/opt/zip";

    /**
     * 临时压缩文件路径 所有类型 (Linux)
     */
    public static final String LINUX_TEMP_ZIP_PATH = "/opt/zip";


}
