/*
 * Crop anchor points, each mapping a request code to a short parameter value.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum ImageCorpDotEnum {
	CENTER("center", "center"),
	LEFT_UP("left-up", "nw"),
	LEFT_DOWN("left-down", "sw"),
	RIGHT_UP("right-up", "ne"),
	RIGHT_DOWN("right-down", "se");

	private String code;
	private String param;

	ImageCorpDotEnum(String code, String param) {
		this.code = code;
		this.param = param;
	}

	public String getCode() {
		return code;
	}

	public String getParam() {
		return param;
	}

	/**
	 * Exact, case-sensitive match: "left-up" gives "nw", while an unknown or null code gives null
	 * rather than a default.
	 */
	public static String getParamByCode(String code) {
		for (ImageCorpDotEnum imageCorpDotEnum : ImageCorpDotEnum.values()) {
			if (imageCorpDotEnum.code.equals(code)) {
				return imageCorpDotEnum.param;
			}
		}
		return null;
	}

}
