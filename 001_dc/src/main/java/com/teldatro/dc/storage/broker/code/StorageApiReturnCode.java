/*
 * Defines the storage API's return codes as shared constant instances, each pairing a description,
 * a symbolic name and a numeric code, next to public int constants for comparing raw codes.
 * Generic request problems sit in the 4010xx range and file-related ones in 4011xx. All instances
 * are static finals, so every caller shares the same objects.
 */
package com.teldatro.dc.storage.broker.code;

import com.teldatro.boot.common.code.AbstractReturnCode;

/**
 * <p>
 * business explain: return code
 * </p>
 *
 */
public class StorageApiReturnCode extends AbstractReturnCode {

	private static final long serialVersionUID = 1L;

	/**
	 * Some code that has been defined
	 */
	public static final int SUCCESS = 0;

	/**
	 * Hands the description, name and code straight to AbstractReturnCode in that order; the
	 * constants below depend on this argument order.
	 */
	public StorageApiReturnCode(final String desc, final String name, final int code) {
		super(desc, name, code);
	}

	/**
	 * Built with the literal 0 rather than the SUCCESS constant, but carries the same value.
	 */
	public static final AbstractReturnCode MY_SUCCESS = new StorageApiReturnCode("ok", "SUCCESS", 0);

	/**
	 * 参数不能为空
	 */
	public static final int NO_PARAM_CODE = 401001;
	public static final AbstractReturnCode NO_PARAM = new StorageApiReturnCode("参数不能为空", "NO_PARAM", NO_PARAM_CODE);

	/**
	 * 请求方法错误
	 */
	public static final  int REQUEST_METHOD_ERR_CODE = 401002;
	public static final AbstractReturnCode REQUEST_METHOD_ERR = new StorageApiReturnCode("请求方法错误", "REQUEST_METHOD_ERR", REQUEST_METHOD_ERR_CODE);

	/**
	 * 参数类型错误
	 */
	public static final  int PARAM_TYPE_ERR_CODE = 401003;
	public static final AbstractReturnCode PARAM_TYPE_ERR = new StorageApiReturnCode("参数类型错误", "PARAM_TYPE_ERR", PARAM_TYPE_ERR_CODE);

	/**
	 * 文件不能为空
	 */
	public static final int FILE_NOT_NULL_CODE = 401101;
	public static final AbstractReturnCode FILE_NOT_NULL = new StorageApiReturnCode("文件不能为空", "FILE_NOT_NULL", FILE_NOT_NULL_CODE);

	/**
	 * 文件上传失败
	 */
	public static final  int FILE_UPLOAD_ERROR_CODE = 401102;
	public static final AbstractReturnCode FILE_UPLOAD_ERROR = new StorageApiReturnCode("文件上传失败", "FILE_UPLOAD_ERROR", FILE_UPLOAD_ERROR_CODE);

	/**
	 * 不是 multipart 请求
	 */
	public static final  int NOT_MULTIPART_REQUEST_CODE = 401103;
	public static final AbstractReturnCode NOT_MULTIPART_REQUEST = new StorageApiReturnCode("Current request is not a multipart request", "NOT_MULTIPART_REQUEST", NOT_MULTIPART_REQUEST_CODE);


	/**
	 * 删除权限被拒绝
	 */
	public static final  int DELETE_PERMISSION_DENIED_CODE = 401104;
	public static final AbstractReturnCode DELETE_PERMISSION_DENIED = new StorageApiReturnCode("删除权限被拒绝", "DELETE_PERMISSION_DENIED", DELETE_PERMISSION_DENIED_CODE);

	/**
	 * 参数错误
	 */
	public static final  int PARAM_ERROR_CODE = 401105;
	public static final AbstractReturnCode PARAM_ERROR = new StorageApiReturnCode("参数错误", "PARAM_ERROR", PARAM_ERROR_CODE);
}
