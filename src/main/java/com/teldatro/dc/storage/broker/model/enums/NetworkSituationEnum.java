/*
 * Network location of a caller, internal or external.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum NetworkSituationEnum {
	INTRANET("internal"),
	EXTERNAL("external"),
	;

	private String name;

	NetworkSituationEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public static boolean isExternal(String net) {
		if (net == null || "".equals(net)) {
			return false;
		}
		// Only the exact, case-sensitive string "external" is true; "internal" and "External" are
		// false.
		return EXTERNAL.name.equals(net);
	}
}
