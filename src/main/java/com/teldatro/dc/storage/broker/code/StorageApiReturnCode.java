/*
 * Catalogue of API return codes for the storage broker, each entry pairing an int constant with a
 * return-code object built from a description, a name and that int. Codes in the 4010xx range
 * cover general request problems such as missing parameters, a wrong request method or a wrong
 * parameter type. Codes in the 4011xx range cover file and storage failures such as empty or
 * already uploaded files, chunked upload errors, an unreachable cloud provider and a cache that
 * cannot be read. Every object is a static final created once when the class loads and shared by
 * all callers.
 */
package com.teldatro.dc.storage.broker.code;

import com.teldatro.boot.common.code.AbstractReturnCode;

/**
 * @desc 自定义返回码
 */
public class StorageApiReturnCode extends AbstractReturnCode {

    /**
     * Fixes the version used by Java serialization; it only has an effect if AbstractReturnCode
     * implements Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Passes desc, name and code on in that order, e.g. NO_PARAM becomes desc 参数不能为空, name
     * NO_PARAM, code 401001. Only the entries up to PARAM_ERROR go through this constructor;
     * PART_EXIT and every entry after it are created as AbstractReturnCode directly, so their
     * runtime class is not StorageApiReturnCode.
     */
    public StorageApiReturnCode(String desc, String name, int code) {
        super(desc, name, code);
    }

    /**通用状态码**/
    /** 成功 */
    public static final int SUCCESS=0;
    /** 成功返回码 */
    public static final AbstractReturnCode MY_SUCCESS=new StorageApiReturnCode("ok","SUCCESS",SUCCESS);
    /** 参数不能为空 */
    public static final int NO_PARAM_CODE=401001;//请求结果码
    /** 参数不能为空 */
    public static final AbstractReturnCode NO_PARAM=new StorageApiReturnCode("参数不能为空","NO_PARAM",NO_PARAM_CODE);
    /** 请求方法错误 */
    public static final int REQUEST_METHOD_ERR_CODE=401002;//请求结果码
    /** 请求方法错误 */
    public static final AbstractReturnCode REQUEST_METHOD_ERR=new StorageApiReturnCode("请求方法错误","REQUEST_METHOD_ERR",REQUEST_METHOD_ERR_CODE);
    /** 参数类型错误 */
    public static final int PARAM_TYPE_ERR_CODE=401003;//请求结果码
    /** 参数类型错误 */
    public static final AbstractReturnCode PARAM_TYPE_ERR=new StorageApiReturnCode("参数类型错误","PARAM_TYPE_ERR",PARAM_TYPE_ERR_CODE);

    /**自定义状态码**/
    /** 文件不能为空 */
    public static final int FILE_NOT_NULL_CODE=401101;//请求结果码
    /** 文件不能为空 */
    public static final AbstractReturnCode FILE_NOT_NULL=new StorageApiReturnCode("文件不能为空","FILE_NOT_NULL",FILE_NOT_NULL_CODE);
    /** 文件上传失败 */
    public static final int FILE_UPLOAD_ERROR_CODE=401102;//请求结果码
    /** 文件上传失败 */
    public static final AbstractReturnCode FILE_UPLOAD_ERROR=new StorageApiReturnCode("文件上传失败","FILE_UPLOAD_ERROR",FILE_UPLOAD_ERROR_CODE);
    /** 当前的请求不是multipart请求 */
    public static final int NOT_MULTIPART_REQUEST_CODE=401103;//请求结果码
    /** 当前的请求不是multipart请求 */
    public static final AbstractReturnCode NOT_MULTIPART_REQUEST=new StorageApiReturnCode("Current request is not a multipart request","NOT_MULTIPART_REQUEST",NOT_MULTIPART_REQUEST_CODE);
    /** 删除权限被拒绝 */
    public static final int DELETE_PERMISSION_DENIED_CODE=401104;//请求结果码
    /** 删除权限被拒绝 */
    public static final AbstractReturnCode DELETE_PERMISSION_DENIED=new StorageApiReturnCode("删除权限被拒绝","DELETE_PERMISSION_DENIED",DELETE_PERMISSION_DENIED_CODE);
    /** 参数错误 */
    public static final int PARAM_ERROR_CODE=401105;//请求结果码
    /** 参数错误  */
    public static final AbstractReturnCode PARAM_ERROR =new StorageApiReturnCode("参数错误","PARAM_ERROR",PARAM_ERROR_CODE);
    /** 上传文件部分已存在 */
    public static final int PART_EXIT_CODE=401106;//请求结果码
    /** 上传文件部分已存在  */
    public static final AbstractReturnCode PART_EXIT =new AbstractReturnCode("上传文件部分已存在","PRAT_EXIT",PART_EXIT_CODE);
    /** 文件当天已上传过 */
    public static final int FILE_EXIST_CODE=401107;//请求结果码
    /** 文件当天已上传过  */
    public static final AbstractReturnCode FILE_EXIST =new AbstractReturnCode("文件当天已上传过","FILE_EXIST",FILE_EXIST_CODE);
    /** 文件不存在 */
    public static final int FILE_NO_EXIST_CODE=401108;//请求结果码
    /** 文件不存在 */
    public static final AbstractReturnCode FILE_NO_EXIST =new AbstractReturnCode("文件不存在","FILE_NO_EXIST",FILE_NO_EXIST_CODE);
    /** 云服务商无法连接 */
    public static final int STORAGE_DIS_CONNECT_CODE=401109;//请求结果码
    /** 云服务商无法连接 */
    public static final AbstractReturnCode STORAGE_DIS_CONNECT =new AbstractReturnCode("云服务商无法连接","STORAGE_DIS_CONNECT",STORAGE_DIS_CONNECT_CODE);
    /** 缓存无法获取 */
    public static final int CACHE_NOT_GET_CODE=401110;//请求结果码
    /** 缓存无法获取 */
    public static final AbstractReturnCode CACHE_NOT_GET =new AbstractReturnCode("缓存无法获取","CACHE_NOT_GET",CACHE_NOT_GET_CODE);
    /** 分片上传错误 */
    public static final int SEQUEL_UPLOAD_FAIL_CODE=401111;//请求结果码
    /** 分片上传错误 */
    public static final AbstractReturnCode SEQUEL_UPLOAD =new AbstractReturnCode("分片上传出错","SEQUEL_UPLOAD_FAIL",SEQUEL_UPLOAD_FAIL_CODE);
    /** 文件处理异常 */
    public static final int FILE_PROCESS_FAIL_CODE=401112;//请求结果码
    /** 文件处理异常 */
    public static final AbstractReturnCode FILE_PROCESS_FAIL =new AbstractReturnCode("文件操作失败","FILE_PROCESS_FAIL",FILE_PROCESS_FAIL_CODE);



}
