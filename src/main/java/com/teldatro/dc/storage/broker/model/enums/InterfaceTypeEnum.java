/*
 * Sorts method names into old and new interface groups. Only OLD_INTERFACE lists its names, and
 * any name not on that list counts as new.
 */
package com.teldatro.dc.storage.broker.model.enums;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum InterfaceTypeEnum {

	NEW_INTERFACE("new-interface", Collections.emptyList()),
	OLD_INTERFACE("old-interface", Arrays.asList("deleteOldPath", "getOldExpireUrl", "oldUpload","getOssConfig", "oldTransferUpload", "oldSequelUpload", "oldUploadByUrl", "oldDownload"));


	private final String name;

	private final List<String> methodName;

	InterfaceTypeEnum(String name, List<String> methodName) {
		this.name = name;
		this.methodName = methodName;
	}

	public String getName() {
		return name;
	}

	public List<String> getMethodName() {
		return methodName;
	}

	public static String getMethodType(String methodName){
		List<String> methodNames = OLD_INTERFACE.getMethodName();
		for (String method : methodNames) {
			// Exact, case-sensitive comparison. "oldUpload" gives "old-interface", while "upload"
			// or a null name falls through to "new-interface".
			if (method.equals(methodName)) {
				return OLD_INTERFACE.getName();
			}
		}
		return NEW_INTERFACE.getName();
	}

}
