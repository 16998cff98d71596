/*
 * Error kinds, each with a code, a message and a prebuilt runtime exception that carries that
 * message.
 */
package com.teldatro.dc.storage.broker.model.enums;

import com.teldatro.dc.storage.broker.model.exception.StorageConnectException;
import com.teldatro.dc.storage.broker.model.exception.StorageSyncUploadException;

import java.util.function.Function;

public enum ErrorEnum {
	NONE(0, message -> null, null),

	DISCONNECTED(1, StorageConnectException::new, "无法连接"),

	FAIL_SEND(2, StorageSyncUploadException::new, "上传失败"),

	IMAGE_HANDLER_SEND(3, StorageSyncUploadException::new, "图片处理失败");

	private final int code;

	private final RuntimeException exception;

	private final String message;

	ErrorEnum(int code, Function<String, RuntimeException> builder, String message) {
		this.code = code;
		// The exception is built once when the enum initializes, and getException returns that
		// same instance on every call. NONE's builder yields null, so both its exception and its
		// message are null.
		this.exception = builder.apply(message);
		this.message = message;
	}

	public int getCode() {
		return code;
	}

	public RuntimeException getException() {
		return exception;
	}

	public String getMessage() {
		return message;
	}
}
