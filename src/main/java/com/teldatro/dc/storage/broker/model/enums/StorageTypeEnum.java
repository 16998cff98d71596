/*
 * Maps each storage provider's string key to its integer value, from default at 0 to qiniu at 8.
 * It offers linear lookups in both directions, plus helpers that list the keys or filter a
 * caller's list down to supported values. Every lookup scans values() in declaration order.
 */
package com.teldatro.dc.storage.broker.model.enums;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public enum StorageTypeEnum {
	/**
	 * 默认
	 */
	DEFAULT("default", 0),
	/**
	 * 阿里云
	 */
	ALIYUN("aliyun", 1),
	/**
	 * 腾讯云
	 */
	TENCENT("tencent", 2),

	CTYUN("ctyun", 3),
	/**
	 * minio
	 */
	MINIO("minio", 4),
	/**
	 * 亚马逊
	 */
	AWS("aws", 5),

	HUAWEI("huawei",6),

	AZURE("azure",7),

	QINIU("qiniu",8)
	;
	private final String key;
	private final Integer value;

	 StorageTypeEnum(String key, Integer value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public Integer getValue() {
		return value;
	}

	/**
	 * Returns null for an unknown or null key, since equals with a null argument is false.
	 */
	public static Integer getValue(String key) {
		for (StorageTypeEnum e: StorageTypeEnum.values()) {
			if (e.key.equals(key))
				return e.value;
		}
		return null;
	}

	public static boolean containKey(String key){
		for (StorageTypeEnum e: StorageTypeEnum.values()) {
			if (e.key.equals(key))
				return true;
		}
		return false;
	}
	public static boolean hasStorageType(int type){
		for (StorageTypeEnum e: StorageTypeEnum.values()) {
			if (type == e.value)
				return true;
		}
		return false;
	}

	/**
	 * Keys in the list that match no constant are skipped, and duplicates collapse in the set, so
	 * [aliyun, minio, foo] yields {1, 4}; a null list throws.
	 */
	public static Set<Integer> supportStorageType(List<String> storageTypeList){
		Set<Integer> storageType=new HashSet<>();
		for(StorageTypeEnum storageTypeEnum:StorageTypeEnum.values()){
			if(storageTypeList.contains(storageTypeEnum.key)){
				storageType.add(storageTypeEnum.value);
			}
		}
		return storageType;
	}

	public static List<String> getStorageType(){
		List<String>  storageType = new ArrayList<>();
		for(StorageTypeEnum storageTypeEnum:StorageTypeEnum.values()){
			storageType.add(storageTypeEnum.key);
		}
		return storageType;
	}

	/**
	 * Runs the String overload the other way: the int is boxed for equals, so 5 gives aws and 9
	 * gives null.
	 */
	public static String getValue(int value){
		for(StorageTypeEnum e : StorageTypeEnum.values()){
			if(e.value.equals(value))
				return e.key;
		}
		return null;
	}
}
