/*
 * Recognizes a storage provider from a domain suffix found in a file URL.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum StorageDomainEnum {
	/**
	 * 阿里云关键字
	 */
	ALIYUN(".aliyuncs.com", StorageTypeEnum.ALIYUN),
	AWS_S3(".amazonaws.com", StorageTypeEnum.AWS);


	private String accessUrl;
	private StorageTypeEnum storageType;

	StorageDomainEnum(String accessUrl, StorageTypeEnum storageType) {
		this.accessUrl = accessUrl;
		this.storageType = storageType;
	}

	public static StorageDomainEnum getStorageTypeByUrl(String fileUrl) {
		for (StorageDomainEnum storageTypeUrlEnum : StorageDomainEnum.values()) {
			// Substring test in declaration order, where the first hit wins. No match returns
			// null, and a null fileUrl throws NullPointerException.
			if (fileUrl.contains(storageTypeUrlEnum.getAccessUrl())) {
				return storageTypeUrlEnum;
			}
		}
		return null;
	}

	public String getAccessUrl() {
		return this.accessUrl;
	}

	public StorageTypeEnum getStorageType() {
		return this.storageType;
	}

}
