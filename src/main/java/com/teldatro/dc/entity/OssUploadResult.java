/*
 * One result type is shared by several storage operations, each with its own constructor: an
 * upload returning a URL, a download returning a local file, yes/no operations, batch operations
 * with completed and uncompleted counts, metadata lookups, paged directory listings, and two
 * failure forms. Each constructor sets only the fields its operation needs and leaves the rest at
 * Java defaults (null, 0 or false), so the fields that are populated show which operation produced
 * the instance. Lombok @Data adds the accessors.
 */
package com.teldatro.dc.entity;

import com.teldatro.dc.dto.FileMetaDTO;
import lombok.Data;

import java.io.File;
import java.util.List;

/**
 * 上传oss返回结果
 */
@Data
public class OssUploadResult {

    /**
     * 如果上传过程出现异常，保存异常信息
     */
    private Throwable throwable;

    /**
     * 访问Url
     */
    private String url;
    private String uploadId;
    private String eTag;
    private String requestId;

    /**
     * 错误信息及错误码
     */
    private String errorResponseAsString;
    /**
     * Stays 0 in every success constructor; the four-argument exception constructor copies the
     * caller's error code here, and the one-argument exception constructor fixes it at 500.
     */
    private int statusCode;

    private String bucketName;

    /**
     * 存储类型
     */
    private String storageType;

    /**
     * 地址关键字
     */
    private String path;

    /**
     * 保存本地下载文件
     */
    private File file;

    /**
     * 执行结果
     */
    private long unCompleteNum;
    /**
     * Together with unCompleteNum, this is set only by the five-argument batch constructor or by
     * setters, and stays 0 otherwise.
     */
    private long completeNum;
    /**
     * Starts false, and only the three constructors that take a boolean, or the setter, change it.
     */
    private boolean operate = false;

    /**
     * 目录层级
     */
    private List<String> dirList;

    /**
     * 文件层级内容
     */
    private List<FileBasicInfo> fileBasicInfoList;

    /**
     * 下一页请求
     */
    private String nextPageNext;

    /**
     * 元数据
     */
    private FileMetaDTO fileMeta;

    /**
     * Needed explicitly because the other constructors stop Lombok from generating one; an
     * instance built here has every field at its default until setters fill it.
     */
    public OssUploadResult(){}

    // 用作无异常情况, 构建成功返回实例
    public OssUploadResult(String url, String requestId, String eTag, String bucketName, String path) {
        this.url = url;
        this.eTag = eTag;
        this.requestId = requestId;
        this.bucketName = bucketName;
        this.path = path;
    }

    // 用作无异常情况, 构建成功返回实例
    public OssUploadResult(File file, String requestId, String eTag, String bucketName, String path) {
        this.file = file;
        this.eTag = eTag;
        this.requestId = requestId;
        this.bucketName = bucketName;
        this.path = path;
    }

    // 用作无异常情况, 构建成功返回实例
    public OssUploadResult(boolean operate, String requestId, String bucketName, String path) {
        this.operate = operate;
        this.bucketName = bucketName;
        this.path = path;
        this.requestId = requestId;
    }

    /**
     * The batch form has no request id, so requestId stays null, and it records how many items
     * succeeded and how many did not.
     */
    public OssUploadResult(boolean operate, String bucketName, String path, long completeNum, long unCompleteNum) {
        this.operate = operate;
        this.bucketName = bucketName;
        this.path = path;
        this.completeNum = completeNum;
        this.unCompleteNum = unCompleteNum;
    }

    public OssUploadResult(boolean operate, String bucketName, String path) {
        this.operate = operate;
        this.bucketName = bucketName;
        this.path = path;
    }

    // 用作文件异常情况, 构建失败返回实例
    public OssUploadResult(Exception exception, String requestId, String errorMessage, int errorCode) {
        this.throwable = exception;
        this.statusCode = errorCode;
        this.requestId = requestId;
        this.errorResponseAsString = errorMessage;
    }

    // 用作其他异常情况, 构建失败返回实例
    public OssUploadResult(Exception exception) {
        this.throwable = exception;
        this.statusCode = 500;
    }

    // 构建成功返回实例
    public OssUploadResult(FileMetaDTO fileMeta, String requestId, String eTag, String bucketName, String path) {
        this.fileMeta = fileMeta;
        this.eTag = eTag;
        this.requestId = requestId;
        this.bucketName = bucketName;
        this.path = path;
    }

    // 用作无异常情况, 构建成功返回实例
    public OssUploadResult(List<String> dirList, List<FileBasicInfo> fileBasicInfoList, String requestId, String bucketName, String path, String nextPageNext) {
        this.dirList = dirList;
        this.fileBasicInfoList = fileBasicInfoList;
        this.requestId = requestId;
        this.bucketName = bucketName;
        this.path = path;
        this.nextPageNext = nextPageNext;
    }

}
