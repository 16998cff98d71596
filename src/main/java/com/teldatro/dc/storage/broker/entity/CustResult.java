/*
 * Serializable upload result that records where a stored file lives (object URL, internet and
 * intranet access URLs, path, storage type, module), together with chunking lists, a job id, video
 * length and a status message.
 */
package com.teldatro.dc.storage.broker.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class CustResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** OSS URL */
    private String ossUrl;

    /** 阿里云internet链接 */
    private String accessUrl;

    /** 阿里云intranet链接 */
    private String accessIntranetUrl;

    /** 云存储额外添加的url */
    private List<String> additionalUrl;

    /** oss 通信方式 */
    private String https;

    /** 存储标识 */
    private String storageType;

    /** moduleId存储的模块Id */
    private Integer moduleId;

    /** 存储的路径 */
    private String path;

    /** 是否失败 */
    private Boolean isFail = false;

    /** 模块名字 */
    private String moduleName;

    /** 自定义标志 */
    private String customSign;

    /** 需要切片 */
    private List<String> chunk;

    /** 不需要切片 */
    private List<String> noChunk;

    /** jobId */
    private String jobId;

    /** 视频时长 */
    private Long videoTime;

    /** 错误信息 */
    private String msg  = "Uploaded successfully";



    /**
     * ossUrl is accessUrl with everything from the first '?' removed, e.g. "dir/a.png?sig=1" gives
     * "dir/a.png"; a URL without '?' is kept whole, and a null accessUrl throws
     * NullPointerException at the split.
     */
    public static CustResult toCustResult(String moduleName,String path,String accessUrl,String key){
        CustResult result = new CustResult();
        result.setModuleName(moduleName);
        result.setPath(path);
        result.setAccessUrl(accessUrl);
        String[] s = accessUrl.split("\\?");
        result.setOssUrl(s[0]);
        result.setStorageType(key);
        return result;
    }



}
