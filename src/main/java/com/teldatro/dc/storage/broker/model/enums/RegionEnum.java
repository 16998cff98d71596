/*
 * Deployment regions keyed by a lower-case region string.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum RegionEnum {

	MAINLAND("mainland"),
	SINGAPORE("singapore"),
	EUROPE("europe"),
	DASHU_PRIVATE("dashu"),
	FIFA_PRIVATE("fifa"),
	;

	private final String region;

	RegionEnum(String region) {
		this.region = region;
	}

	public static boolean suffixRegion(String region) {
		// Only "singapore" returns true; every other value, null included, returns false.
		if (SINGAPORE.region.equals(region)) {
			return true;
		}
		return false;
	}


	public static RegionEnum getRegion(String region) {
		for (RegionEnum regionEnum : RegionEnum.values()) {
			// Exact match; an unknown or null region gives null.
			if (regionEnum.region.equals(region)) {
				return regionEnum;
			}
		}
		return null;
	}

	public String getRegion() {
		return this.region;
	}
}
