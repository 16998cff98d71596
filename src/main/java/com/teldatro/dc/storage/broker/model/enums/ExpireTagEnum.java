/*
 * Expiry tags given as key and value pairs, looked up by a numeric code.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum ExpireTagEnum {
	//文件过期标签
	TAG_EXPIRE_ONE(1, "expire", "one");

	private Integer code;
	private String tagKey;
	private String tagValue;

	ExpireTagEnum(Integer code, String tagKey, String tagValue) {
		this.code = code;
		this.tagKey = tagKey;
		this.tagValue = tagValue;
	}

	public static ExpireTagEnum getByCode(Integer code) {
		for (ExpireTagEnum expireTagEnum : ExpireTagEnum.values()) {
			// A null or unknown code matches nothing and returns null; code 1 gives the tag
			// expire=one.
			if (expireTagEnum.getCode().equals(code)) {
				return expireTagEnum;
			}
		}
		return null;
	}

	public Integer getCode() {
		return code;
	}

	public String getTagValue() {
		return tagValue;
	}

	public String getTagKey() {
		return tagKey;
	}

	/**
	 * Setters change the single shared constant, so every later user in the same JVM sees the new
	 * value.
	 */
	public void setCode(Integer code) {
		this.code = code;
	}

	public void setTagKey(String tagKey) {
		this.tagKey = tagKey;
	}

	public void setTagValue(String tagValue) {
		this.tagValue = tagValue;
	}
}
