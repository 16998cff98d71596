/*
 * Shared constants for the upload path: size thresholds, retry counts, routing and key names, and
 * storage provider codes. The sizes are built from factors of 1024. FILE_SIZE_CHECK_POINT is
 * 5,242,880 bytes (5 MiB), and MAX_FILE_SIZE is twenty times that, 104,857,600 bytes.
 * UPLOAD_CHUNK_FILE_SIZE and CHUNK_SIZE_POINT_SEQUEL both come to 20,971,520 bytes. Each product
 * is computed in int and stays far below Integer.MAX_VALUE before being widened to long where the
 * field is long. MINIO_STORAGE is the single entry in SPECIAL_STORAGE_CODE, so a membership test
 * against that set matches only the "minio" code.
 */
package com.teldatro.dc.storage.broker.model.constant;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class StorageUploadConstant {

    public static final String INVOKE = "invoke";

    /**
     * 二次分割符号
     */
    public static final String SPLIT_CONFIG_SIGN = "_@_";

    /**
     * 文件转码地址路由
     */
    public static final String STORAGE_TRACE_UPLOAD = "trace_upload";

    /**
     * 文件转码后文件格式
     */
    public static final String FILE_TRANSFER_DEFAULT = "mp4";

    /**
     * 文件转码
     */
    public static final List<String> TRANS_FILE = Arrays.asList("mp3", "mp4");

    public static final String DEVICE_PLATFORM = "device";

    /**
     * 环境参数
     */
    public static final String ENV_PARAMS = "env";

    /**
     * 部署的环境
     */
    public static final String IDC_PARAMS = "idc";

    public static final String WAN_DIAN_ZHANG_GROUP_ID = "211";

    /**
     * 设置上传文件大小检测节点，超过该节点的文件会被分片上传，小于该节点会被直接上传
     */
    public static final long FILE_SIZE_CHECK_POINT = 5 * 1024 * 1024;

    /**
     * 本地上传最大大小
     */
    public static final long MAX_FILE_SIZE = FILE_SIZE_CHECK_POINT * 20;

    /**
     * 设置每个上传分片的大小节点，运营商的分片最小时 5m
     */
    public static final int CHUNK_SIZE_POINT_SEQUEL = 20 * 1024 * 1024;

    /**
     * 设置每个InputStream流的大小
     */
    public static final long INPUT_STREAM_FILE_SIZE = 1024 * 1024;

    /**
     * 上传临时文件大小
     */
    public static final long UPLOAD_CHUNK_FILE_SIZE = INPUT_STREAM_FILE_SIZE * 20;

    /**
     * 续传文件超过500k
     */
    public static final long SEQUEL_FILE_SIZE = 500 * 1024;

    /**
     * 如果是dat文件，则转码成mp4视频
     */
    public static final String TRANS_FILE_MP4 = "mp4";

    /**
     * 文件最大尝试次数
     */
    public static final int MAX_TASK_NUM = 10;

    /**
     * Holds the same 1024 factor that the size constants above are built from.
     */
    public static final int BYTE_NUM = 1024;

    public static final String DEFAULT_STORAGE_TYPE = "default";

    /**
     * 128 * 1024 gives 131,072 bytes, one eighth of MIN_CHUNK_SIZE.
     */
    public static final int CHUNK_SIZE = 128 * 1024;

    public static final String TRANSFER_ACCESS_KEY_ID = "YOUR_TRANSFER_ACCESS_KEY_ID";

    public static final String TRANSFER_ACCESS_SECRET = "YOUR_TRANSFER_ACCESS_SECRET";

    public static final String FILE_UNIQUE_CONSUMER_NAME = "file_unique_detection";

    /**
     * 分片上传单个事件的数据量(最小 1m )
     */
    public static final long MIN_CHUNK_SIZE = 1024 * 1024;

    /**
     * 续传zetacloud上传的file路径规则
     */
    public static final String SEQUEL_UPLOAD_KEY = "SEQUEL_UPLOAD_KEY";

    /**
     * 续传zetacloud上传的id规则
     */
    public static final String SEQUEL_UPLOAD_ID = "SEQUEL_UPLOAD_ID";

    /**
     * 转码上传任务的ID规则
     */
    public static final String TRANSFER_UPLOAD_ID = "TRANSFER_UPLOAD_ID";

    public static final String UPLOAD_EXCEPTION = "UPLOAD_EXCEPTION";

    /**
     * Lower-case codes for the storage back ends; these are the values compared against
     * SPECIAL_STORAGE_CODE at the end of the class.
     */
    public static final String ALIYUN_STORAGE = "aliyun";

    public static final String TENCENT_STORAGE = "tencent";

    public static final String CTYUN_STORAGE = "ctyun";

    public static final String MINIO_STORAGE = "minio";

    public static final String AWS_STORAGE = "aws";

    public static final String HUAWEI_STORAGE = "huawei";

    public static final String AZURE_STORAGE = "azure";

    /**
     * 重试次数
     */
    public static final int MAX_NUM_CHECK = 4;

    /**
     * 授权访问key
     */
    public static final String AUTH_ACCESS_KEY = "YOUR_AUTH_ACCESS_KEY";

    /**
     * 授权访问密钥
     */
    public static final String AUTH_ACCESS_SECRET = "YOUR_AUTH_ACCESS_SECRET";

    /**
     * 上传到特殊的容器中
     */
    public static final Set<String> SPECIAL_STORAGE_CODE = new HashSet<>(Arrays.asList(MINIO_STORAGE));
}
