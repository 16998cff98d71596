/*
 * Operating system families detected from an OS name string.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum OsEnum {
	WINDOWS("windows"),
	LINUX("linux"),
	Others("others");

	private final String name;

	OsEnum(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}

	public static OsEnum getCurrentSystem(String osName) {
		// The name is lower-cased, then prefix-matched, so "Windows 10" gives WINDOWS and "Mac OS
		// X" falls to Others. A null name throws.
		osName = osName.toLowerCase();
		for (OsEnum osEnum : OsEnum.values()) {
			if (osName.startsWith(osEnum.name)) {
				return osEnum;
			}
		}
		return Others;
	}

	public static boolean isLinux(String osName) {
		// Exact match with no lower-casing, so it expects "linux", not "Linux".
		return LINUX.getName().equals(osName);
	}
}
