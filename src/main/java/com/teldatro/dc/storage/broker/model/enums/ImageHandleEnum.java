/*
 * Image operations, each with a request code, a process path and default parameters; the crop
 * defaults are an empty string.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum ImageHandleEnum {
	IMAGE_RESIZE("resize", "image/resize", "p_50"),
	IMAGE_CORP("corp", "image/crop",""),
	;

	private String code;

	private String process;

	private String defaultParams;

	ImageHandleEnum(String code, String process, String defaultParams) {
		this.code = code;
		this.process = process;
		this.defaultParams = defaultParams;
	}

	public String getCode() {
		return code;
	}

	public String getProcess() {
		return process;
	}

	public String getDefaultParams() {
		return defaultParams;
	}

	/**
	 * Returns the operation whose code equals the argument exactly. So "resize" gives
	 * IMAGE_RESIZE, and anything else, null included, gives null.
	 */
	public static ImageHandleEnum checkImageHandle(String code) {
		for (ImageHandleEnum imageHandleEnum : ImageHandleEnum.values()) {
			if (imageHandleEnum.code.equals(code)) {
				return imageHandleEnum;
			}
		}
		return null;
	}
}
