/*
 * Lists the storage error cases, each with a short description, a symbolic name, a numeric code
 * and a message text. Messages that hold a {0} placeholder are filled in through updateErrorText.
 * Several constants share a name and code (401102 four times, 401003 twice), so the code alone
 * does not identify a constant.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum StorageErrorEnum {
	/**
	 * 文件名称自定义单单不需用加类型后缀
	 * */
	CUSTOM_FILE_NAME_ERROR("参数错误","PARAM_ERROR",401105,"自定义名称后面不用带类型"),

	PARAMS_EMPTY_ERROR("参数不能为空","NO_PARAM",401001,"{0} do not empty ！"),
	
	FILE_SUFFIX_INVALID_ERROR("参数效验异常","PARAMETER_VALIDATE_ERROR",100004, "文件后缀不合法!, fileName = {0}"),
	
	DEVICE_CALL_BACK_NULL_ERROR("参数类型错误","PARAM_TYPE_ERR",401003, "给AI业务组的接口 callback 不能为空!"),

	DEVICE_CALL_BACK_JSON_ERROR("参数类型错误","PARAM_TYPE_ERR",401003, "callback 非正确json格式! callback = {0}"),

	DEVICE_CALL_BACK_ERROR("请求方法错误","REQUEST_METHOD_ERR",401002,"回调接口出错，检查callback数据 : {0}"),

	FILE_UPLOAD_ERROR("文件上传失败","FILE_UPLOAD_ERROR",401102, "文件上传出错：{0}"),
	
	FILE_INPUT_STREAM_UPLOAD_ERROR("文件上传失败", "FILE_UPLOAD_ERROR",401102, "文件流上传出错：{0}"),

	ENV_CONFIG_ERROR("文件上传失败","FILE_UPLOAD_ERROR",401102, "获取环境配置出错"),
	
	BUSINESS_NOT_EXISTS_ERROR("文件上传失败", "FILE_UPLOAD_ERROR",401102, "相关业务还没有适配，请联系存储中心人员"),

	CREATE_FILE_ERROR("文件创建失败","CREATE_FILE_FAIL",401107,"文件创建失败"),

	CHUNK_REPEAT_ERROR("上传文件部分已存在","PRAT_EXIT",401106,"当前上传分片: {0}已上传过"),

	BASE64_UPLOAD_ERROR("base64上传出错，请检查字符串","BASE64_UPLOAD",401108,"base64上传出错，请检查字符串"),

	BASE_ENCODE_ERROR("base系列编码出错","BASE_ENCODE",401109,"base系列编码出错"),

	FILE_NAME_TYPE_ERROR("文件名称不符合规范","FILE_TYPE_ERROR",401110,"指定完整的文件名和文件类型"),

	UPLOAD_ID_INVALID_ERROR("上传id失效","UPLOAD_ID_INVALID",401111,"上传id已经失效，请重新获取"),

	UPLOAD_STORAGE_INVALID_ERROR("云服务商激活失败","UPLOAD_STORAGE_INVALID_ERROR",401112,"云服务商未被激活，请询问相关人员该地区是否支持该云服务商"),
	/**
	 * 兜底错误
	 * */
	FILE_UPLOAD_ERROR_DEFAULT("文件上传失败","FILE_UPLOAD_ERROR",401113,"文件上传出错,找人员排查"),

	FILE_AUTH_ERROR("权限检查失败","AUTH_ERROR",401115,"权限校验出错"),

	AUTH_SECURE_ERROR("加解密失败","AUTH_SECURE_ERROR",401116,"AES加解密出错"),

	TOKEN_ERROR("权限检查失败","TOKEN_ERROR",40117,"token解析失败")
	;

	private String text;
	
	private String name;
	
	private String desc;
	
	private int code;
	
	/**
	 * Arguments come in the order description, name, code, text, which differs from the field
	 * order, so a new constant must list its description first and its message last.
	 */
	private StorageErrorEnum(String desc,String name, int code,String text) {
		this.text = text;
		this.code = code;
		this.desc = desc;
		this.name = name;		
	}
	

	public void setText(String text) {
		this.text = text;
	}
	
	/**
	 * Replaces every literal {0} in the constant's text with the message, so FILE_UPLOAD_ERROR
	 * with "disk full" gives its prefix followed by disk full. Texts without {0} come back
	 * unchanged, and a null message makes String.replace throw.
	 */
	public static String updateErrorText(StorageErrorEnum storageErrorEnum,String message) {
		return storageErrorEnum.text.replace("{0}", message);
	}
	
	public String getText() {
		return text;
	}
	
	public String getName() {
		return name;
	}
	
	public String getDesc() {
		return desc;
	}

	public int getCode() {
		return code;
	}

}
