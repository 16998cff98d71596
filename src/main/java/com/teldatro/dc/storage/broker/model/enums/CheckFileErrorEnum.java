/*
 * Result codes of a file check, each with a Chinese message, plus a lookup of the message by code.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum CheckFileErrorEnum {
	FILE_CONTENT_SUCCESS(1, "文件内容正常"),
	FILE_CONTENT_DANGEROUS_CODE(2, "文件内容包含不合法的脚本信息"),
	FILE_TYPE_NOT_SUPPORT(3, "文件类型不支持"),
	FILE_CHECK_DEFAULT(4, "文件检查不符合规范");

	private final Integer code;
	private final String message;

	CheckFileErrorEnum(Integer code, String message) {
		this.code = code;
		this.message = message;
	}

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public static String getMessageByCode(Integer code) {
		for (CheckFileErrorEnum value : CheckFileErrorEnum.values()) {
			if (value.code.equals(code)) {
				return value.message;
			}
		}
		// A null code, or a code with no constant, falls back to FILE_CHECK_DEFAULT (code 4). For
		// example, 3 gives the unsupported-type message and 9 gives the default one.
		return FILE_CHECK_DEFAULT.getMessage();
	}
}
