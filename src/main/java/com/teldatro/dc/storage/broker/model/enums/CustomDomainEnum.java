/*
 * Maps a storage access URL fragment to the bucket and storage type behind it, so a file URL can
 * be traced back to where the file is stored. getStorageTypeByUrl scans the constants in
 * declaration order and returns the first one whose access URL appears in the file URL. Several
 * constants share one bucket, so the mapping runs only one way.
 */
package com.teldatro.dc.storage.broker.model.enums;

public enum CustomDomainEnum {

	HUAWEI_FILE_DEV("cfa-test.fila-china.com.cn", BucketEnum.FIFA_DEV_BUCKET, StorageTypeEnum.HUAWEI),
	HUAWEI_FILE_DEV_TEST("t-pri-az2.obs.cn-east-273.antacloud.com", BucketEnum.FIFA_DEV_BUCKET, StorageTypeEnum.HUAWEI),
	HUAWEI_FILE_PRO_TEST("atpri02-az1.obs.cn-east-273.antacloud.com", BucketEnum.FIFA_PRO_BUCKET, StorageTypeEnum.HUAWEI),
	HUAWEI_TELDATRO_DEV_TEST("cfa-test.wistore.net", BucketEnum.FIFA_TELDATRO_HUAWEI_DEV_BUCKET, StorageTypeEnum.HUAWEI),

	// 七牛域名
	QINIU_TELDATRO_PRO("wdzobs.reservehemu.com", BucketEnum.YIDONG_PRO, StorageTypeEnum.QINIU),
	/**
	 * Access URLs can carry a port and a path. The whole fragment, port and path included, must
	 * occur in the file URL for a match.
	 */
	QINIU_TELDATRO_DEV("stageandmu.reservehemu.com:8182/qiniu", BucketEnum.YIDONG_DEV, StorageTypeEnum.QINIU),
	QINIU_TELDATRO_IP_DEV("111.10.38.128:8182/qiniu", BucketEnum.YIDONG_DEV, StorageTypeEnum.QINIU),

	// 阿里云
	MINISO_PRO("xdobs.miniso.com", BucketEnum.MINISO_BUCKET, StorageTypeEnum.ALIYUN),

	// 华为云
	HUAWEI_OBS_ZHXD_DEV("obs-zhxd.obs.kmmobile.com", BucketEnum.OBS_ZHXD, StorageTypeEnum.HUAWEI),

	// 开发测试域名
	HUAWEI_FILA_TELDATRO_DEV("teldatro-filatest.obs.cn-east-3.myhuaweicloud.com", BucketEnum.FIFA_TELDATRO_HUAWEI_DEV_BUCKET, StorageTypeEnum.HUAWEI),
	// dev自定义域名
	HUAWEI_YUN_YIDONG_DEV("smartshop.yncloudsaas.com", BucketEnum.OBS_ZHXD, StorageTypeEnum.HUAWEI),

	// 阿里云自定义域名
	ALIYUN_CSC_DEV("wdz.csc100.com", BucketEnum.TELDATRO_CSC, StorageTypeEnum.ALIYUN),
	// 华为云自定义域名
	HUAWEI_DESCENTE_DEV("t-pri03-az2.obs.cn-east-273.antacloud.com", BucketEnum.DESCENTE_DEV_BUCKET, StorageTypeEnum.HUAWEI),
	;

	private String accessUrl;

	private BucketEnum bucket;

	private StorageTypeEnum storageType;

	CustomDomainEnum(String accessUrl, BucketEnum bucket, StorageTypeEnum storageType) {
		this.accessUrl = accessUrl;
		this.bucket = bucket;
		this.storageType = storageType;
	}

	public String getAccessUrl() {
		return this.accessUrl;
	}

	public BucketEnum getBucket() {
		return this.bucket;
	}

	public StorageTypeEnum getStorageType() {
		return this.storageType;
	}

	public static CustomDomainEnum getStorageTypeByUrl(String fileUrl) {
		for (CustomDomainEnum storageTypeUrlEnum : CustomDomainEnum.values()) {
			// This is a plain substring test, so a null fileUrl throws NullPointerException. When
			// two fragments both occur, the one declared first wins, and no match returns null.
			if (fileUrl.contains(storageTypeUrlEnum.getAccessUrl())) {
				return storageTypeUrlEnum;
			}
		}
		return null;
	}

}
